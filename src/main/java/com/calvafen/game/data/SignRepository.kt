/*
 * Serves the login call by handing it to an HTTP data source built from the shared Retrofit
 * client's AdApiService. Both data sources are created lazily on first access, so nothing is built
 * until a method uses them.
 */
package com.calvafen.game.data

import com.calvafen.base.entity.ApiResponse
import com.calvafen.base.network.RetrofitClient
import com.calvafen.game.data.source.HttpDataSource
import com.calvafen.game.data.source.LocalDataSource
import com.calvafen.game.data.source.http.HttpDataSourceImpl
import com.calvafen.game.data.source.http.service.AdApiService
import com.calvafen.game.data.source.local.LocalDataSourceImpl
import com.calvafen.mvvmlazy.base.BaseModel
import kotlin.LazyThreadSafetyMode

class SignRepository : BaseModel(), HttpDataSource, LocalDataSource {

    /**
     * The synchronized lazy delegate means concurrent login calls create the Retrofit service
     * proxy only once.
     */
    private val mHttpDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpDataSourceImpl(RetrofitClient.getInstance().create(AdApiService::class.java))
    }

    private val mLocalDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LocalDataSourceImpl()
    }

    override suspend fun login(account: String, password: String): ApiResponse<String> {
        return mHttpDataSource.login(account, password)
    }
}
