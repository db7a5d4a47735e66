/*
 * Gson-mapped home payload; ad_interval_time and ad_num map onto camelCase properties.
 */
package com.calvafen.base.entity

import com.google.gson.annotations.SerializedName

data class HomeInfo(
    var balance: Int, //结余
    @SerializedName("ad_interval_time") var adIntervalTime: Int, // 广告间隔时间
    @SerializedName("ad_num") var adNum: Int, // 广告次数
)
