/*
 * Implements HttpDataSource by sending each call one-to-one to a Retrofit PublicApiService. Each
 * request's path, verb and parameter names therefore come from that interface's annotations.
 * Suspend methods perform the HTTP request when called and return the decoded ApiResponse, while
 * refreshToken hands back a Call for the caller to run. The service is supplied through the
 * constructor, and PublicRepository gets this class from BaseModel's createHttpDataSource.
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

class HttpDataSourceImpl : HttpDataSource {
    /**
     * This is a public var, so another service can be swapped in after construction. Every later
     * call then uses whichever instance is current at call time.
     */
    var apiService: PublicApiService

    constructor(apiService: PublicApiService) {
        this.apiService = apiService
    }

    override suspend fun getAppConfigInfo(): ApiResponse<AppConfigInfo> =
        apiService.getAppConfigInfo()

    override fun refreshToken(): Call<ApiResponse<Any>> =
        apiService.refreshToken()

    override suspend fun getImageVerificationCode(): ApiResponse<ImageVerificationInfo> =
        apiService.getImageVerificationCode()

    override suspend fun sendVerificationCode(
        email: String,
        event: String,
        imageVerificationId: String,
        imageVerificationCode: String
    ): ApiResponse<Any> =
        apiService.sendVerificationCode(email, event, imageVerificationId, imageVerificationCode)

    override suspend fun sendDeviceExceptionInfo(
        level: Int,
        exception: String
    ): ApiResponse<Any> =
        apiService.sendDeviceExceptionInfo(level, exception)

    override suspend fun getUserInfo(): ApiResponse<UserInfo> =
        apiService.getUserInfo()

    override suspend fun realnameAuth(realname: String, identityId: String): ApiResponse<Int> =
        apiService.realnameAuth(realname, identityId)

    override suspend fun checkHoliday(timeStamp: String): ApiResponse<Int> =
        apiService.checkHoliday(timeStamp)

    override suspend fun getAppVersionInfo(): ApiResponse<AppVersionInfo> =
        apiService.getAppVersionInfo()

    override suspend fun getIntroduce(type: String): ApiResponse<String> =
        apiService.getIntroduce(type)

    override suspend fun homeInfo(): ApiResponse<HomeInfo> =
        apiService.homeInfo()

    override suspend fun createAdOrder(): ApiResponse<CreateAdOrderInfo> =
        apiService.createAdOrder()

    /**
     * This is extra to HttpDataSource, with no override modifier. Unlike PublicRepository, it
     * gives ecpm no default, so a value must always be passed.
     */
    suspend fun checkAdReward(adOrderId: String, ecpm: String): ApiResponse<Int> =
        apiService.checkAdReward(adOrderId, ecpm)

    override suspend fun shareInfo(): ApiResponse<ShareInfo> =
        apiService.shareInfo()


}
