/*
 * Backs the game home screen: it loads the user and the game record from UserInfoUtils, reloads
 * the record on each resume, opens GameActivity from the start action and sends ad-reward checks
 * to the public repository.
 */
package com.calvafen.game.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.entity.UserInfo
import com.calvafen.base.ui.viewModel.request
import com.calvafen.base.entity.source.getPublicRepository
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.R
import com.calvafen.game.ui.activity.GameActivity
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.appContext
import com.calvafen.mvvmlazy.utils.common.KLog

class HomeViewModel : BaseViewModel() {

    //用户信息
    var userInfo = MutableLiveData<UserInfo>()

    //游戏记录
    var gameInfo = MutableLiveData<GameInfo>()

    private var TAG = "HomeViewModel"

    override fun initData() {
        super.initData()
        // If getInstance() returns null, the safe calls leave both LiveData holding null.
        userInfo.value = UserInfoUtils.getInstance()?.userInfo
        gameInfo.value = UserInfoUtils.getInstance()?.gameInfo
        KLog.d("gameInfo: ${gameInfo.value.toString()}")
    }

    //开始游戏
    var startOnClick: (() -> Unit) = {
        reduceStrength()
    }

    //减少体力
    fun reduceStrength() {
        //跳转游戏页面进行游戏
        startActivity(GameActivity::class.java)
    }

    //激励视频观看激励回调发放
    fun checkAdReward(ad_uuid: String) {
        // The failure lambda shows the error's message and the success lambda does nothing, so a
        // passed check leaves this ViewModel unchanged.
        request(
            { getPublicRepository().checkAdReward(ad_uuid) },
            {},
            { showMessage(it.message) },
            true,
            appContext.getString(R.string.loading)
        )
    }

    override fun onResume() {
        super.onResume()
        // Reading again on resume picks up a record that changed while another screen was in
        // front.
        gameInfo.value = UserInfoUtils.getInstance()?.gameInfo
    }

}
