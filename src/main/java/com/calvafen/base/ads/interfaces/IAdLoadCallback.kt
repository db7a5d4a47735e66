/*
 * Events an ad service reports while it loads and shows an ad; AdActivity implements all of them.
 */
package com.calvafen.base.ads.interfaces

import com.calvafen.base.entity.AdRewardInfo

interface IAdLoadCallback {
    fun onShow()

    fun onClick()

    fun onError()

    fun onClosed()

    fun onSkipped()

    fun onComplete()

    fun onAdLoadSuccess()

    fun onLoadFail(code: Int, message: String)

    fun onShowFail(errorCode: Int, message: String)

    fun onRewardVerify(rewardAdInfo: AdRewardInfo?)
}
