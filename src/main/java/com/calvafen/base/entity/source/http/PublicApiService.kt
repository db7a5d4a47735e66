/*
 * Declares the HTTP endpoints as a Retrofit interface, from which Retrofit builds the
 * implementation at runtime. Each annotation fixes the verb and path. Paths begin with "/", so
 * Retrofit resolves them against the host of the base URL and drops any path segment the base URL
 * has. @Field values go in a form-encoded body and @Query values are added to the URL. Wire names
 * can differ from parameter names: sendVerificationCode sends its email argument as "mobile", and
 * realnameAuth sends realname as "account_id".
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
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PublicApiService {

    /**
     * 获取app配置信息
     */
    @GET("/api/auction/version/app")
    suspend fun getAppConfigInfo(): ApiResponse<AppConfigInfo>

    /**
     * 刷新access token
     */
    @POST("/api/wanlshop/user/flush_token")
    fun refreshToken(): Call<ApiResponse<Any>>

    /**
     * 获取验证码
     */
    @GET("/captcha")
    suspend fun getImageVerificationCode(): ApiResponse<ImageVerificationInfo>

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/api/wanlshop/sms/send")
    suspend fun sendVerificationCode(
        @Field("mobile") email: String,
        @Field("event") event: String,
        @Field("code_rand") imageVerificationCodeId: String,
        @Field("code") imageVerificationCode: String
    ): ApiResponse<Any>

    /**
     * 上报异常信息
     */
    @FormUrlEncoded
    @POST("/api/auction/user/report")
    suspend fun sendDeviceExceptionInfo(
        @Field("level") level: Int,
        @Field("info") exception: String
    ): ApiResponse<Any>

    /**
     * 获取用户信息
     */
    @GET("/api/auction/user/user_counts")
    suspend fun getUserInfo(): ApiResponse<UserInfo>

    /**
     * 实名制认证
     */
    @FormUrlEncoded
    @POST("/api/wanlshop/pay/realname")
    suspend fun realnameAuth(@Field("account_id") realname: String, @Field("id_number") identityId: String): ApiResponse<Int>

    /**
     * 获取当前时间戳是否为节假日
     */
    @GET("/is_holiday")
    suspend fun checkHoliday(@Query("time") timeStamp: String): ApiResponse<Int>

    /**
     * 获取app版本信息
     */
    @GET("/api/auction/version/update")
    suspend fun getAppVersionInfo(): ApiResponse<AppVersionInfo>

    /**
     * 获取协议介绍
     */
    @GET("/api/introduce")
    suspend fun getIntroduce(@Query("type") type: String): ApiResponse<String>

    /**
     * 获取用户界面广告金额信息
     */
    @GET("/api/gogame/advert/info")
    suspend fun homeInfo(): ApiResponse<HomeInfo>

    /**
     * 生成广告订单号
     */
    @POST("/api/auction/advert/create_advert")
    suspend fun createAdOrder(): ApiResponse<CreateAdOrderInfo>

    /**
     * 核验广告订单
     */
    @FormUrlEncoded
    @POST("/api/auction/advert/check_order")
    suspend fun checkAdReward(@Field("order_no") adOrderId: String, @Field("ecpm") ecpm: String): ApiResponse<Int>

    /**
     * 获取分享信息
     */
    @GET("/api/auction/version/download")
    suspend fun shareInfo(): ApiResponse<ShareInfo>

}
