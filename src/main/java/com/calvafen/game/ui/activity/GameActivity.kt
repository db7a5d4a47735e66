/*
 * Runs one game board and keeps the score, unlocked level and strength in a single persisted
 * game-info object. initData loads that object into the view model and shows the top score and
 * avatar. It then wires the game view's status listener and the undo button, and starts the game.
 * Listener callbacks change the same object in place, save it through UserInfoUtils and redraw the
 * score texts. A win or a loss opens a popup whose action advances the level or spends strength
 * before restarting the board.
 */
package com.calvafen.game.ui.activity

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.calvafen.base.game.interfaces.IOnGameStatusListener
import com.calvafen.base.utils.SpanUtils
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.BR
import com.calvafen.game.R
import com.calvafen.game.databinding.GameActivityGameBinding
import com.calvafen.game.ui.dialog.GameLostPopupView
import com.calvafen.game.ui.dialog.GameWinPopupView
import com.calvafen.game.ui.viewmodel.GameViewModel
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.activity.BaseVmDbActivity
import com.calvafen.mvvmlazy.base.appContext

class GameActivity : BaseVmDbActivity<GameViewModel, GameActivityGameBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initContentView(): Int {
        return R.layout.game_activity_game
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        super.initData()
        binding.gameView.setIOnGameStatusListener(object : IOnGameStatusListener {
            override fun onScoreChagne(score: Int, maxCellValue: Int) {
                // Depends on initData having set gameInfo before the board reports a score. Fields
                // are changed on the object itself, so observers get no LiveData notification
                // here.
                var data = viewModel.gameInfo.value!!
                // The record is saved and redrawn only when it is beaten. For example, with a
                // record of 512, a score of 520 stores 520 and a score of 500 leaves it unchanged.
                if (score > data.recordHighestScore) {
                    data.recordHighestScore = score
                    UserInfoUtils.getInstance()?.setGameInfo(data)
                    SpanUtils.with(binding.tvTopScore)
                        .append("最高分数")
                        .appendLine()
                        .append(score.toString())
                        .setFontSize(20, true)
                        .setBold()
                        .create()
                }
                // Uses the largest cell value as the unlocked level. Once it passes the stored
                // level, it is saved and the avatar switches to that cell's image.
                if (maxCellValue > data.unlockLevel) {
                    data.unlockLevel = maxCellValue
                    UserInfoUtils.getInstance()?.setGameInfo(data)
                    binding.ivGameAvatar.setImageResource(binding.gameView.getCellImageRes(maxCellValue))
                }
                // The current score is redrawn on every change, whether or not it is a record.
                SpanUtils.with(binding.tvCurrentScore)
                    .append("当前分数")
                    .appendLine()
                    .append(score.toString())
                    .setFontSize(20, true)
                    .setBold()
                    .create()
            }

            override fun onClicked() {

            }

            override fun onPass() {
                showWinDialog()
            }

            override fun onLose() {
                showLostDialog()
            }
        })
        binding.ibtnBack.setOnClickListener {
            // Undo needs both an allowance left and a state the game view can step back to. Either
            // failure shows the same message, and the allowance drops by one only after a
            // successful step back.
            if (viewModel.canBackNumber.value!! > 0) {
                if (binding.gameView.canBack()) {
                    binding.gameView.goBack()
                    viewModel.canBackNumber.value = viewModel.canBackNumber.value!! - 1
                } else {
                    showMessage(appContext.getString(R.string.game_cannot_back))
                }
            } else {
                showMessage(appContext.getString(R.string.game_cannot_back))
            }
        }
        // 设置当前游戏等级
        var gameInfo = UserInfoUtils.getInstance()!!.getGameInfo()
        // Must run before the listener can fire and before the avatar line below, which
        // dereferences the same object.
        viewModel.gameInfo.value = gameInfo
        SpanUtils.with(binding.tvTopScore)
            .append("最高分数")
            .appendLine()
            .append(gameInfo?.recordHighestScore.toString())
            .setFontSize(20, true)
            .setBold()
            .create()
        // The avatar shows the cell image for the stored unlocked level, using the game view's own
        // value-to-image mapping.
        binding.ivGameAvatar.setImageResource(binding.gameView.getCellImageRes(gameInfo!!.unlockLevel))

        // 初始化游戏
        binding.gameView.initGame()
    }

    /**
     * 过关
     */
    fun showWinDialog() {
        val customPopupView = GameWinPopupView(this)
        XPopup.Builder(appContext)
            .asCustom(customPopupView)
            .show()
        // The popup builds its button after show() returns, so it calls this from its own listener.
        customPopupView.onNext = {
            customPopupView.dialog.dismiss()
            viewModel.gameInfo.value?.let {
                // Advancing also raises unlockLevel when the new level passes it; for example,
                // current 3 and unlock 3 become 4 and 4. The object is saved and set back on the
                // view model before the board restarts.
                it.currentlevel ++
                if (it.currentlevel > it.unlockLevel) {
                    it.unlockLevel = it.currentlevel
                }
                UserInfoUtils.getInstance()?.setGameInfo(it)
                viewModel.gameInfo.value = it
                binding.gameView.restart()
            }
        }
    }

    /**
     * 通关失败
     */
    fun showLostDialog() {
        val customPopupView = GameLostPopupView(this)
        XPopup.Builder(appContext)
            .asCustom(customPopupView)
            .show()
        // The label lets the zero-strength branch leave the whole callback, not just the let
        // block, so no restart follows finish().
        customPopupView.onAgain = again@{
            customPopupView.dialog.dismiss()
            viewModel.gameInfo.value?.let {
                // With no strength left, the player is told and the activity closes. Otherwise one
                // point pays for the retry (for example, 3 becomes 2), and it is saved before the
                // board restarts.
                if (it.strength == 0) {
                    showMessage(appContext.getString(R.string.game_no_strength_tips))
                    finish()
                    return@again
                }
                it.strength --
                UserInfoUtils.getInstance()?.setGameInfo(it)
                viewModel.gameInfo.value = it
                binding.gameView.restart()
            }
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        // Uses light status-bar icons instead of the base class's setting.
        return super.createStatusBarConfig().statusBarDarkFont(false)
    }

    override fun onBackPressed() {
        // Back never leaves directly: the confirm popup finishes the activity only on "Yes", and
        // "No" does nothing.
        XPopup.Builder(AppManager.getAppManager().currentActivity())
            .hasNavigationBar(false)
            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
            .asConfirm(getString(R.string.game_tips), getString(R.string.game_not_over), "No", "Yes", {
                finish()
            }, {

            }, false)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
