/*
 * Shows a full-screen popup for a won game, with a next button, a spinning light image and an
 * optional banner ad. onCreate binds the views, wires btnNext to onNext and starts a banner load
 * when the app config has a code id. onAdLoadSuccess in mIAdLoadCallback then shows the ad in
 * bannerContainer. onShow starts two endless animations each time the popup appears: the light
 * turns and the button pulses.
 */
package com.calvafen.game.ui.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdBannerService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.game.R

class GameWinPopupView(context: Context) : FullScreenPopupView(context){
    var btnNext: Button? = null

    /** Run when btnNext is clicked. */
    var onNext: (() -> Unit)? = null

    var ivRewardLight: ImageView? = null

    var bannerContainer: FrameLayout? = null

    /**
     * 广告
     */
    var mAdBannerService: AdBannerService? = null

    var activity: Activity? = context as Activity


    override fun getImplLayoutId(): Int {
        return R.layout.game_dialog_win
    }

    override fun onCreate() {
        super.onCreate()
        ARouter.getInstance().inject(this)

        btnNext = findViewById(R.id.btn_next)
        // onNext is read at click time, so it can be assigned after the popup is built.
        btnNext?.setOnClickListener { onNext?.invoke() }
        ivRewardLight = findViewById(R.id.iv_reward_light)
        bannerContainer = findViewById(R.id.banner_container)

        /**
         * 加载广告
         */

        mAdBannerService = ARouter.getInstance().build("/ad/BannerService").navigation()
                as AdBannerService

        val adBannerCodeId = AppConfigInfoUtils.getInstance()?.appConfigInfo?.ad_banner_code_id

        // A null or empty code id skips loading, so no banner is requested.
        if(!TextUtils.isEmpty(adBannerCodeId)){
            mAdBannerService!!.loadAd(activity, adBannerCodeId, mIAdLoadCallback)

        }
    }

    override fun onShow() {
        super.onShow()
        // Turns the light a full circle around its own centre every 3000 ms, which is 120 degrees
        // per second, repeating without end.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 3000L
        rotateAnimation.repeatCount = ValueAnimator.INFINITE
        // If the layout has no light image, ivRewardLight is null and the rotation is built but
        // drives nothing.
        ivRewardLight?.animation = rotateAnimation
        rotateAnimation.start()

        // Grows the button from 1.0 to 1.1 times its size around its centre; with REVERSE and
        // INFINITE repeats, each 500 ms leg alternates direction, so one grow-and-shrink pulse
        // takes 1000 ms.
        val scaleAnimation = ScaleAnimation(
            1.0f,
            1.1f,
            1.0f,
            1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.duration = 500L
        scaleAnimation.fillAfter = true
        scaleAnimation.fillBefore = true
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = ValueAnimator.INFINITE

        btnNext?.startAnimation(scaleAnimation)
        scaleAnimation.start()
}

    /**
     * Set in the init block during construction, so it exists before onCreate hands it to loadAd;
     * every handler but onAdLoadSuccess does nothing.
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
