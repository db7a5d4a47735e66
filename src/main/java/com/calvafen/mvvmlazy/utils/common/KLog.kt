/*
 * Debug logging under the tag KLog, silent until init(true) is called.
 */
package com.calvafen.mvvmlazy.utils.common

import android.util.Log

object KLog {
    private var enabled = false

    fun init(isShowLog: Boolean) {
        enabled = isShowLog
    }

    fun d(message: String) {
        if (enabled) Log.d("KLog", message)
    }
}
