/*
 * Base of the full-screen ad screens. onCreate makes a bare FrameLayout the whole content and
 * looks up the ad service at path. It asks that service to load with the code id picked from the
 * stored configuration, passing the activity as the callback. A successful load shows the ad in
 * that layout. A close, a failed load or show, or an error finishes the screen, and the other
 * events do nothing here.
 */
package com.calvafen.base.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.entity.AppConfigInfo
import com.calvafen.base.utils.AppConfigInfoUtils

/**
 * Shows one full-screen ad: the service at [path] loads it with the configured code id, and the
 * screen finishes when the ad closes or fails.
 */
abstract class AdActivity(private val path: String, private val codeId: (AppConfigInfo) -> String?) :
    Activity(), IAdLoadCallback {
    lateinit var adService: AdService
    lateinit var adContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adContainer = FrameLayout(this)
        setContentView(adContainer)
        // The cast fails unless the service registered at path implements AdService.
        adService = ARouter.getInstance().build(path).navigation() as AdService
        // With no stored configuration, or when codeId yields nothing, the service receives a null
        // code id.
        adService.loadAd(this, AppConfigInfoUtils.getInstance().appConfigInfo?.let(codeId), this)
    }

    override fun onAdLoadSuccess() {
        // The container must already be the content view, which is why onCreate sets it before
        // loading.
        adService.showAd(adContainer)
    }

    override fun onClosed() {
        finish()
    }

    override fun onLoadFail(code: Int, message: String) {
        finish()
    }

    override fun onShowFail(errorCode: Int, message: String) {
        finish()
    }

    override fun onError() {
        finish()
    }

    override fun onShow() {}

    override fun onClick() {}

    override fun onSkipped() {}

    override fun onComplete() {}

    override fun onRewardVerify(rewardAdInfo: AdRewardInfo?) {}
}
