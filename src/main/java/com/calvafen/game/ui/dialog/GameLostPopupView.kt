/*
 * Shows a full-screen popup for a lost game, with a retry button and an optional banner ad. When
 * onCreate runs, it wires the button to the onAgain hook and fetches an ad service through an
 * ARouter path. If the app config carries a banner code id, it asks that service to load an ad.
 * The result comes back through mIAdLoadCallback, whose success handler puts the ad into
 * bannerContainer.
 */
package com.calvafen.game.ui.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Button
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdBannerService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.game.R

class GameLostPopupView(context: Context) : FullScreenPopupView(context) {
    var btnAgain: Button? = null

    /** Run when btnAgain is clicked. */
    var onAgain: (() -> Unit)? = null

    var bannerContainer: FrameLayout? = null

    /**
     * 广告
     */
    var mAdBannerService: AdBannerService? = null

    /**
     * Cast at construction, so a context that is not an Activity throws here; loadAd later
     * receives this value.
     */
    var activity: Activity? = context as Activity


    override fun getImplLayoutId(): Int {
        return R.layout.game_dialog_lost
    }

    override fun onCreate() {
        super.onCreate()
        ARouter.getInstance().inject(this)


        btnAgain = findViewById(R.id.btn_again)
        // onAgain is read at click time, so the hook may be set or replaced after the popup is
        // created.
        btnAgain?.setOnClickListener { onAgain?.invoke() }
        bannerContainer = findViewById(R.id.banner_container)

        /**
         * 加载广告
         */

        mAdBannerService = ARouter.getInstance().build("/ad/BannerService").navigation()
            as AdBannerService

        val adBannerCodeId = AppConfigInfoUtils.getInstance()?.appConfigInfo?.ad_banner_code_id

        // TextUtils.isEmpty is true for null and for an empty string, so a missing config or code
        // id skips the ad and the popup shows without one.
        if(!TextUtils.isEmpty(adBannerCodeId)){
            mAdBannerService!!.loadAd(activity, adBannerCodeId, mIAdLoadCallback)

        }
    }

    /**
     * Assigned in the init block during construction, ahead of onCreate passing it to loadAd; only
     * onAdLoadSuccess acts, so any other event leaves the popup without a banner.
     */
    var mIAdLoadCallback: IAdLoadCallback

    init {
        mIAdLoadCallback =  object : IAdLoadCallback {
            override fun onShow() {

            }

            override fun onClick() {

            }

            override fun onError() {
            }

            override fun onClosed() {

            }

            override fun onSkipped() {

            }

            override fun onComplete() {

            }

            override fun onAdLoadSuccess() {
                mAdBannerService!!.showAd(bannerContainer)
            }

            override fun onLoadFail(code: Int, message: String) {

            }

            override fun onShowFail(errorCode: Int, message: String) {

            }

            override fun onRewardVerify(rewardAdInfo: AdRewardInfo?) {

            }
        }
    }
}
