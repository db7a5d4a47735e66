/*
 * Holds app configuration parsed by Gson. SerializedName maps server keys such as ad_id and
 * eStatus onto differently named properties, while unannotated fields use their own names.
 * BaseModuleInit.initApplog reads applogId from it and skips setup when that value is empty.
 */
package com.calvafen.base.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The five ad id fields have no defaults, so Kotlin callers must supply them when constructing.
 */
class AppConfigInfo(
    @SerializedName("ad_id") var ad_app_id: String,
    @SerializedName("ad_splash_id") var ad_splash_code_id: String,
    @SerializedName("ad_banner_id") var ad_banner_code_id: String,
    @SerializedName("ad_interstitial_id") var ad_interstitial_code_id: String,
    @SerializedName("ad_reward_video_id") var ad_reward_video_code_id: String,
    var service_email: String = "",//客服邮箱
    var notice: String = "",
    var qq: String = "",//qq
    var auth_status: Int = 0,//  账户认证状态
    var withdraw_status: Int = 0, //  提现状态
    @SerializedName("eStatus") var checkAnomaly: String = "",// 账户是否被封禁
    var applogId: String = "",
) : Serializable {

    override fun toString(): String {
        return "AppConfigInfo(ad_app_id='$ad_app_id', ad_splash_code_id='$ad_splash_code_id', ad_banner_code_id='$ad_banner_code_id', ad_interstitial_code_id='$ad_interstitial_code_id', ad_reward_video_code_id='$ad_reward_video_code_id', service_email='$service_email', notice='$notice', qq='$qq', auth_status=$auth_status, checkAnomaly='$checkAnomaly', applogId='$applogId')"
    }
}
