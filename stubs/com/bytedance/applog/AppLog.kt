// Stand-in for the AppLog analytics SDK (not served): it keeps what it is given and sends nothing.
package com.bytedance.applog

import android.app.Activity
import android.content.Context

object AppLog {
    var initConfig: InitConfig? = null
    var isStarted = false
    var isEncrypted = false
    val headerInfo = HashMap<String, Any>()

    fun setEncryptAndCompress(enable: Boolean) {
        isEncrypted = enable
    }

    /** Keeps the settings; with autoStart the service counts as started. */
    fun init(context: Context, config: InitConfig, activity: Activity) {
        initConfig = config
        isStarted = config.autoStart
    }

    fun setHeaderInfo(key: String, value: Any) {
        headerInfo[key] = value
    }
}
