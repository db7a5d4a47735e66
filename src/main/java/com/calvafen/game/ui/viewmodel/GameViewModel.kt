/*
 * Holds the game screen's saved game record and remaining undo count as LiveData; initData
 * replaces the default empty record with the stored one.
 */
package com.calvafen.game.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.mvvmlazy.base.BaseViewModel

class GameViewModel : BaseViewModel() {

    //游戏记录
    var gameInfo = MutableLiveData(GameInfo())

    //可撤销次数
    var canBackNumber = MutableLiveData(1)

    private var TAG = "GameViewModel"

    override fun initData() {
        super.initData()
        // If UserInfoUtils.getInstance() returns null, the safe call sets the value to null.
        gameInfo.value = UserInfoUtils.getInstance()?.gameInfo
    }
}
