/*
 * Ad services found by ARouter path, one subtype per ad format. A caller loads with a code id and
 * a callback, then shows into a container once loading has succeeded.
 */
package com.calvafen.base.ads.service

import android.app.Activity
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.template.IProvider
import com.calvafen.base.ads.interfaces.IAdLoadCallback

/** An ad service found through ARouter: loadAd reports onAdLoadSuccess, then showAd shows it. */
interface AdService : IProvider {
    fun loadAd(activity: Activity?, codeId: String?, callback: IAdLoadCallback)

    /**
     * AdActivity calls this only from onAdLoadSuccess, so the ad is ready before it goes into the
     * container.
     */
    fun showAd(container: FrameLayout?)
}

/** At ARouter path /ad/BannerService. */
interface AdBannerService : AdService

/** At ARouter path /ad/RewardVideoService. */
interface AdRewardVideoService : AdService

/** At ARouter path /ad/InterstitialService. */
interface AdInterstitialService : AdService

/** At ARouter path /ad/SplashService. */
interface AdSplashService : AdService
