/*
 * Calls to the server, each implemented by a Retrofit service. Every call except refreshToken
 * suspends and yields the ApiResponse envelope, which the request extension in BaseViewModelExt
 * unwraps by its code. refreshToken returns a Retrofit Call, which its caller must execute or
 * enqueue itself.
 */
package com.calvafen.base.entity.source.http

import com.calvafen.base.entity.ApiResponse
import com.calvafen.base.entity.AppConfigInfo
import com.calvafen.base.entity.AppVersionInfo
import com.calvafen.base.entity.CreateAdOrderInfo
import com.calvafen.base.entity.HomeInfo
import com.calvafen.base.entity.ImageVerificationInfo
import com.calvafen.base.entity.ShareInfo
import com.calvafen.base.entity.UserInfo
import retrofit2.Call

interface HttpDataSource {
    suspend fun getAppConfigInfo(): ApiResponse<AppConfigInfo>

    /**
     * This call does not suspend, so it can also run synchronously from code outside a coroutine.
     */
    fun refreshToken(): Call<ApiResponse<Any>>

    suspend fun getImageVerificationCode(): ApiResponse<ImageVerificationInfo>

    /**
     * The two image fields take the captcha from getImageVerificationCode: its code_rand, and the
     * code the user read from its image.
     */
    suspend fun sendVerificationCode(
        email: String,
        event: String,
        imageVerificationId: String,
        imageVerificationCode: String
    ): ApiResponse<Any>

    suspend fun sendDeviceExceptionInfo(level: Int, exception: String): ApiResponse<Any>

    suspend fun getUserInfo(): ApiResponse<UserInfo>

    suspend fun realnameAuth(realname: String, identityId: String): ApiResponse<Int>

    suspend fun checkHoliday(timeStamp: String): ApiResponse<Int>

    suspend fun getAppVersionInfo(): ApiResponse<AppVersionInfo>

    suspend fun getIntroduce(type: String): ApiResponse<String>

    suspend fun homeInfo(): ApiResponse<HomeInfo>

    suspend fun createAdOrder(): ApiResponse<CreateAdOrderInfo>

    suspend fun shareInfo(): ApiResponse<ShareInfo>
}
