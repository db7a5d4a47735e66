// Stand-in for the ad network behind the ARouter ad paths: every load succeeds and each ad is a plain placeholder view.
package com.calvafen.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdBannerService
import com.calvafen.base.ads.service.AdInterstitialService
import com.calvafen.base.ads.service.AdRewardVideoService
import com.calvafen.base.ads.service.AdService
import com.calvafen.base.ads.service.AdSplashService
import com.calvafen.base.entity.AdRewardInfo
import java.util.UUID

abstract class StubAd(private val label: String) : AdService {
    var callback: IAdLoadCallback? = null

    override fun init(context: Context?) {}

    override fun loadAd(activity: Activity?, codeId: String?, callback: IAdLoadCallback) {
        this.callback = callback
        callback.onAdLoadSuccess()
    }

    /** Adds the placeholder to the container and reports it shown. */
    override fun showAd(container: FrameLayout?) {
        container?.addView(TextView(container.context).apply {
            text = label
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.LTGRAY)
        })
        callback?.onShow()
        played()
    }

    /** What happens after the ad shows: a full-screen ad plays through and closes. */
    open fun played() {
        callback?.onComplete()
        callback?.onClosed()
    }
}

class StubBannerAd : StubAd("AD banner"), AdBannerService {
    override fun played() {}
}

class StubInterstitialAd : StubAd("AD interstitial"), AdInterstitialService

class StubSplashAd : StubAd("AD splash"), AdSplashService

class StubRewardVideoAd : StubAd("AD reward video"), AdRewardVideoService {
    override fun played() {
        callback?.onRewardVerify(
            AdRewardInfo(
                transId = UUID.randomUUID().toString(), adPlatformName = "stub", rewardVerify = true,
                rewardAmount = "1", createAt = System.currentTimeMillis()
            )
        )
        super.played()
    }
}
