/*
 * Runs the home screen: buttons open reward-video, interstitial and splash ad activities, and
 * reward results that come back are added to the ViewModel's total and today's reward tallies. The
 * stored todayTime decides whether today's tally restarts. To exit, back must be pressed twice
 * within two seconds.
 */
package com.calvafen.home.ui.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.utils.TextUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.ui.activity.AdInterstitialActivity
import com.calvafen.base.ui.activity.AdRewardVideoActivity
import com.calvafen.base.ui.activity.AdSplashActivity
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.home.BR
import com.calvafen.home.R
import com.calvafen.home.databinding.HomeActivityHomeBinding
import com.calvafen.home.ui.viewmodel.HomeViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmDbActivity
import com.calvafen.mvvmlazy.utils.data.DateUtils

class HomeActivity : BaseVmDbActivity<HomeViewModel, HomeActivityHomeBinding>() {

    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    var mPressedTime: Long = 0 // 按下的时间

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initContentView(): Int = R.layout.home_activity_home

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        super.initData()
        binding.tvTitle.setText(R.string.public_app_name)
        viewModel.totalAdReward.observe(this) {
        }
        viewModel.todayAdReward.observe(this) {
        }
        binding.btnRewardVideo.setOnClickListener {
            // onActivityResult does not check the request codes 257 and 258, so any OK result
            // carrying an AdRewardInfo extra is counted.
            this.startActivityForResult(Intent(this, AdRewardVideoActivity::class.java), 257)
        }
        binding.btnInterstitial.setOnClickListener {
            this.startActivityForResult(Intent(this,
                AdInterstitialActivity::class.java), 258)
        }
        binding.btnSplash.setOnClickListener {
            // The splash ad is started without a result, so it never adds a reward.
            this.startActivity(Intent(this,AdSplashActivity::class.java))
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR)
    }

    /** 返回键控制 */
    override fun onBackPressed() {
        val mNowTime = System.currentTimeMillis()//获取当前按键时间
        // Example: a press at 10000 ms after one at 9000 ms exits, but a press at 12000 ms only
        // shows the hint and restarts the window.
        if (mNowTime - mPressedTime > 2000) {//比较两次按键时间差
            showMessage(getString(R.string.press_again_to_exit) + getString(R.string.app_name))
            mPressedTime = mNowTime
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Screens that are cancelled or fail return here without touching the tallies.
        if (resultCode != RESULT_OK) {
            return
        }
        data?.let{
            if(it.hasExtra("AdRewardInfo")) {
                val adRewardInfo = it.getSerializableExtra("AdRewardInfo") as AdRewardInfo
                if (!adRewardInfo.rewardVerify){
                    showMessage("奖励校验失败~")
                    return
                }
                if (!TextUtils.isEmpty(adRewardInfo.toString())) {
                    // rewardAmount must be non-null and parse as a number, otherwise this line
                    // throws.
                    val reward = adRewardInfo.rewardAmount!!.toDouble()
                    viewModel.totalAdReward.value = viewModel.totalAdReward.value!! + reward
                    // If the stored todayTime falls on an earlier day, today's tally restarts at
                    // this reward and todayTime moves to now; otherwise the reward is added to it.
                    if (!DateUtils.isToday(UserInfoUtils.getInstance()!!.todayTime!!.toLong())) {
                        UserInfoUtils.getInstance()!!.todayTime = System.currentTimeMillis()
                        viewModel.todayAdReward.value = reward
                    } else {
                        viewModel.todayAdReward.value = viewModel.todayAdReward.value!! + reward
                    }
                }
            }
        }
    }

}
