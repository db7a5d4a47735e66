/*
 * Home screen that shows the avatar for the unlocked level and pulses the add-strength label.
 * Tapping the strength area opens a confirm popup that starts AdRewardVideoActivity for a result
 * with request code 65538. A RESULT_OK return carrying extras opens a popup whose receive action
 * adds strength to the view model's game info and saves it. Back must be pressed twice within two
 * seconds to exit.
 */
package com.calvafen.game.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.calvafen.base.ui.activity.AdRewardVideoActivity
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.BR
import com.calvafen.game.R
import com.calvafen.game.databinding.GameActivityHomeBinding
import com.calvafen.game.ui.dialog.ReceiveStrengthPopupView
import com.calvafen.game.ui.view.Game2048Utils
import com.calvafen.game.ui.viewmodel.HomeViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmDbActivity
import com.calvafen.mvvmlazy.base.appContext
import java.util.UUID

class HomeActivity : BaseVmDbActivity<HomeViewModel, GameActivityHomeBinding>() {

    /**
     * Time of the last back press that showed the exit hint; zero means no hint has been shown
     * yet.
     */
    var mPressedTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initContentView(): Int {
        return R.layout.game_activity_home
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        super.initData()
        // The avatar follows unlockLevel each time a new game info is posted.
        viewModel.gameInfo.observe(this) {
            binding.ivGameAvatar.setImageResource(Game2048Utils.getCellImageRes(it.unlockLevel))
        }
        binding.llAddStrength.setOnClickListener {
            showAddStrengthDialog()
        }

        // Scales from 1.0 to 1.1 on both axes around the view's centre.
        val scaleAnimation = ScaleAnimation(
            1f,
            1.1f,
            1f,
            1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.duration = 500
        scaleAnimation.fillAfter = true
        scaleAnimation.fillBefore = true
        // Reverse mode with infinite repeats gives a continuous pulse of 500 ms each way.
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        binding.tvAddStrength?.startAnimation(scaleAnimation)
        scaleAnimation.start()
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().statusBarDarkFont(false)
    }

    override fun onBackPressed() {
        var currentTimeMillis = System.currentTimeMillis()
        // A first press, or one more than 2000 ms after the last hint, only shows the hint and
        // records the time. For example, presses at 10000 and 11500 ms exit, while presses at
        // 10000 and 12500 ms show the hint again.
        if (currentTimeMillis - mPressedTime > 2000) {
            showMessage(getString(R.string.press_again_to_exit)+getString(R.string.app_name))
            mPressedTime = currentTimeMillis
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(resultCode) {
            Activity.RESULT_OK -> {
                // The strength popup opens only for a successful result that carries extras and
                // matches request code 65538. Every other result is ignored.
                data?.let {
                    data.extras?.let { bundle ->
                        when(requestCode) {
                            65538 -> {
                                // 奖励角色
                                showReceiveStrengthDialog(1)
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    fun showAddStrengthDialog() {
        XPopup.Builder(this)
            .hasNavigationBar(false)
            .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，推荐设置这个
            .dismissOnBackPressed(false)
            .asConfirm(appContext.getString(R.string.game_tips), appContext.getString(R.string.game_gain_strength_tips), "Cancel", "Ok", {
                val bundle = Bundle()
                // Each reward-video launch gets a fresh random uuid in its extras.
                bundle.putString("uuid", UUID.randomUUID().toString())
                var jumpIntent = Intent(this@HomeActivity, AdRewardVideoActivity::class.java)
                jumpIntent.putExtras(bundle)
                // This request code must match the one checked in onActivityResult.
                startActivityForResult(jumpIntent, 65538)
            }, {

            }, false)
            .show()
    }

    fun showReceiveStrengthDialog(strength: Int) {
        // The receive action adds the strength argument to the game info object itself and saves
        // it. Its !! calls throw if gameInfo or the UserInfoUtils instance is null.
        val customPopupView = ReceiveStrengthPopupView(this, 1)
        XPopup.Builder(appContext)
            .asCustom(customPopupView)
            .show()
        // The popup builds its button after show() returns, so it calls this from its own listener.
        customPopupView.onReceive = {
            customPopupView.dialog.dismiss()
            viewModel.gameInfo.value!!.strength += strength
            UserInfoUtils.getInstance()!!.setGameInfo(viewModel.gameInfo.value!!)
        }
    }
}
