/*
 * Game progress state that also backs data binding. The constructor fields are plain properties,
 * while strength, rewardStrength and currentlevel are Bindable and notify through their BR ids
 * whenever they are set.
 */
package com.calvafen.base.entity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.calvafen.base.BR
import java.io.Serializable

class GameInfo(
    /** 历史最高纪录*/
    var recordHighestScore: Int = 0,
    /** 玩家解锁到的关卡*/
    var unlockLevel: Int = 1,
    /** 玩家在游戏里的时间 ms */
    var gameTime: Long = 0
) : BaseObservable(), Serializable {

    @Bindable
    var strength = 0
        set(value) {
            field = value
            // Fires even when the value is unchanged, so bound views refresh on every assignment.
            notifyPropertyChanged(BR.strength)
        }
    /** 奖励次数*/
    @Bindable
    var rewardStrength = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.rewardStrength)
        }
    /** 当前关卡*/
    @Bindable
    var currentlevel: Int = 1
        set(value) {
            field = value
            notifyPropertyChanged(BR.currentlevel)
        }

    override fun toString(): String {
        return "GameInfo(recordHighestScore=$recordHighestScore, unlockLevel=$unlockLevel, gameTime=$gameTime, strength=$strength, rewardStrength=$rewardStrength, currentlevel=$currentlevel)"
    }
}
