/*
 * Shows a full-screen popup that offers a strength reward, with the amount as text, a receive
 * button, a spinning light image and an optional banner ad. The amount passed to the constructor
 * is kept in strength and printed in onCreate. onCreate also wires btnReceive to onReceive and
 * starts a banner load when the app config has a code id. A successful load reaches
 * onAdLoadSuccess in mIAdLoadCallback, which shows the ad in bannerContainer. onShow starts two
 * endless animations on each appearance: the light turns and the button pulses.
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
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdBannerService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.game.R

class ReceiveStrengthPopupView(context: Context, strength: Int) : FullScreenPopupView(context) {
    var btnReceive: Button? = null

    /** Run when btnReceive is clicked. */
    var onReceive: (() -> Unit)? = null

    var ivRewardLight: ImageView? = null

    var tvReward: TextView? = null

    var activity: Activity? = context as Activity

    /**
     * Nullable and mutable; onCreate reads this property rather than the constructor argument, so
     * a value set before the popup is created is the one shown.
     */
    var strength: Int? = strength

    var bannerContainer: FrameLayout? = null

    /**
     * 广告
     */
    var mAdBannerService: AdBannerService? = null


    override fun getImplLayoutId(): Int {
        return R.layout.game_dialog_receivce_strength
    }

    override fun onCreate() {
        super.onCreate()
        ARouter.getInstance().inject(this)

        tvReward = findViewById(R.id.tv_reward)
        ivRewardLight = findViewById(R.id.iv_reward_light)
        btnReceive = findViewById(R.id.btn_receive_reward)
        // onReceive is looked up when the button is tapped, so it can be set after construction.
        btnReceive?.setOnClickListener { onReceive?.invoke() }
        bannerContainer = findViewById(R.id.banner_container)
        tvReward?.let {
            // Prints the amount with a plus sign, for example strength 5 gives "+5"; a null
            // strength prints "+null".
            it.text = String.format("+%d", strength)
        }

        /**
         * 加载广告
         */

        mAdBannerService = ARouter.getInstance().build("/ad/BannerService").navigation()
                as AdBannerService

        val adBannerCodeId = AppConfigInfoUtils.getInstance()?.appConfigInfo?.ad_banner_code_id

        // A null or empty code id skips the ad request entirely.
        if(!TextUtils.isEmpty(adBannerCodeId)){
            mAdBannerService!!.loadAd(activity, adBannerCodeId, mIAdLoadCallback)

        }
    }

    override fun onShow() {
        super.onShow()
        // One full turn of the light every 3000 ms around its centre, repeated without end;
        // nothing happens if the image is missing from the layout.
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
        ivRewardLight?.animation = rotateAnimation
        rotateAnimation.start()

        // Scales the button from 1.0 to 1.1 around its centre; REVERSE with INFINITE repeats makes
        // each 500 ms leg alternate direction, giving a 1000 ms pulse.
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

        btnReceive?.startAnimation(scaleAnimation)
        scaleAnimation.start()
    }

    /**
     * Created in init during construction, ahead of onCreate's loadAd call; only onAdLoadSuccess
     * acts, and load or show failures are ignored.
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
