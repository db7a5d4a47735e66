// Stand-in for the AppLog analytics SDK (not served): the settings AppLog.init is given.
package com.bytedance.applog

class InitConfig(val aid: String, val channel: String) {
    var uriConfig = 0
    var isLogEnable = true
    var isEnablePlay = false
    var isOaidEnabled = false
    var autoStart = false
    var isAutoTrackEnabled = false
    var isDeferredALinkEnabled = false

    fun enableDeferredALink() {
        isDeferredALinkEnabled = true
    }
}
