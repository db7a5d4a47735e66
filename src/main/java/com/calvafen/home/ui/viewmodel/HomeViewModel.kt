/*
 * Holds the two reward totals the home screen shows, both starting at 0.0.
 */
package com.calvafen.home.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calvafen.mvvmlazy.base.BaseViewModel

class HomeViewModel : BaseViewModel() {
    //广告奖励总额
    var totalAdReward = MutableLiveData(0.0)

    //今日广告奖励
    var todayAdReward = MutableLiveData(0.0)
}
