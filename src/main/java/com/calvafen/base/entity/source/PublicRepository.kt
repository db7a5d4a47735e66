/*
 * Acts as one entry point that forwards each network call to an HttpDataSourceImpl and each
 * AdRewardInfo storage call to a LocalDataSourceImpl, adding no logic of its own. Both sources
 * come from BaseModel's factory methods and are built lazily on first use, so constructing the
 * repository touches neither. Remote methods are suspend functions that return the decoded
 * ApiResponse. The exception is refreshToken, which returns a Retrofit Call. Local methods are
 * plain blocking calls or return nullable LiveData.
 */
package com.calvafen.base.entity.source

import androidx.lifecycle.LiveData
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.entity.ApiResponse
import com.calvafen.base.entity.AppConfigInfo
import com.calvafen.base.entity.AppVersionInfo
import com.calvafen.base.entity.CreateAdOrderInfo
import com.calvafen.base.entity.HomeInfo
import com.calvafen.base.entity.ImageVerificationInfo
import com.calvafen.base.entity.ShareInfo
import com.calvafen.base.entity.UserInfo
import com.calvafen.base.entity.source.http.HttpDataSource
import com.calvafen.base.entity.source.http.HttpDataSourceImpl
import com.calvafen.demo.data.source.local.LocalDataSourceImpl
import com.calvafen.mvvmlazy.base.BaseModel
import retrofit2.Call

class PublicRepository : BaseModel(), HttpDataSource {
    /**
     * SYNCHRONIZED makes concurrent first accesses share one HttpDataSourceImpl instead of each
     * creating its own.
     */
    private val mHttpDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createHttpDataSource<HttpDataSourceImpl>() }
    /**
     * Kotlin's default lazy mode is also synchronized, so this field is initialised under the same
     * one-instance rule as mHttpDataSource.
     */
    private val mLocalDataSource by lazy { createLocalDataSource<LocalDataSourceImpl>() }
    override suspend fun getAppConfigInfo(): ApiResponse<AppConfigInfo> {
        return mHttpDataSource.getAppConfigInfo()
    }

    /**
     * The request is not sent here. Nothing goes over the network until the caller runs execute()
     * or enqueue() on the returned Call.
     */
    override fun refreshToken(): Call<ApiResponse<Any>> {
        return mHttpDataSource.refreshToken()
    }

    override suspend fun getImageVerificationCode(): ApiResponse<ImageVerificationInfo> {
        return mHttpDataSource.getImageVerificationCode()
    }

    override suspend fun sendVerificationCode(
        email: String,
        event: String,
        imageVerificationId: String,
        imageVerificationCode: String
    ): ApiResponse<Any> {
        return mHttpDataSource.sendVerificationCode(email, event, imageVerificationId ,imageVerificationCode)
    }

    override suspend fun sendDeviceExceptionInfo(
        level: Int,
        exception: String
    ): ApiResponse<Any> {
        return mHttpDataSource.sendDeviceExceptionInfo(level, exception)
    }

    override suspend fun getUserInfo(): ApiResponse<UserInfo> {
        return mHttpDataSource.getUserInfo()
    }

    override suspend fun realnameAuth(realname: String, identityId: String): ApiResponse<Int> {
        return mHttpDataSource.realnameAuth(realname, identityId)
    }

    override suspend fun checkHoliday(timeStamp: String): ApiResponse<Int> {
        return mHttpDataSource.checkHoliday(timeStamp)
    }

    override suspend fun getAppVersionInfo(): ApiResponse<AppVersionInfo> {
        return mHttpDataSource.getAppVersionInfo()
    }

    override suspend fun getIntroduce(type: String): ApiResponse<String> {
        return mHttpDataSource.getIntroduce(type)
    }

    override suspend fun homeInfo(): ApiResponse<HomeInfo> {
        return mHttpDataSource.homeInfo()
    }

    override suspend fun createAdOrder(): ApiResponse<CreateAdOrderInfo> {
        return mHttpDataSource.createAdOrder()
    }

    /**
     * This is not an override, so it can be reached only through PublicRepository itself and not
     * through HttpDataSource. If ecpm is omitted, the string "0" is sent.
     */
    suspend fun checkAdReward(adOrderId: String, ecpm: String = "0"): ApiResponse<Int> {
        return mHttpDataSource.checkAdReward(adOrderId, ecpm)
    }

    override suspend fun shareInfo(): ApiResponse<ShareInfo> {
        return mHttpDataSource.shareInfo()
    }

    /**
     * The spread operator hands the caller's vararg array straight on to the local source.
     */
    fun insertWords(vararg words: AdRewardInfo) {
        mLocalDataSource.insertWords(*words)
    }

    fun updateWords(vararg words: AdRewardInfo) {
        mLocalDataSource.updateWords(*words)
    }

    fun deleteWords(vararg words: AdRewardInfo) {
        mLocalDataSource.deleteWords(*words)
    }

    fun deleteAllWords() {
        mLocalDataSource.deleteAllWords()
    }

    /**
     * Null from the local source is passed through unchanged, so callers must check for it before
     * observing.
     */
    fun getAllWordsLive(): LiveData<List<AdRewardInfo>>? {
        return mLocalDataSource.getAllWordsLive()
    }

    /**
     * pageNumber and pageSize reach the local source exactly as given, with no checking or
     * adjustment here.
     */
    fun getWordsLiveByPage(pageNumber: Int, pageSize: Int): LiveData<List<AdRewardInfo>>? {
        return mLocalDataSource.getWordsLiveByPage(pageNumber, pageSize)
    }
}
