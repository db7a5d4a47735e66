/*
 * Serializable record of one ad reward result; id sits outside the constructor, so it is left out
 * of equals, hashCode and toString.
 */
package com.calvafen.base.entity

import java.io.Serializable

data class AdRewardInfo(
    var orderId: String? = "",
    var transId: String? = "",
    var adPlatformName: String? = "",
    var rewardVerify: Boolean = false,
    var rewardAmount: String? = "0",
    var createAt: Long = 0,
    var errorCode: String? = "",
    var errorMsg: String? = "",
    var remark: String? = ""
) : Serializable {
    var id = 0
}
