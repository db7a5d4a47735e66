/*
 * Implements HttpDataSource by passing each call unchanged to the injected Retrofit AdApiService,
 * so its results and exceptions come straight from that service.
 */
package com.calvafen.game.data.source.http

import com.calvafen.base.entity.ApiResponse
import com.calvafen.game.data.source.HttpDataSource
import com.calvafen.game.data.source.http.service.AdApiService

class HttpDataSourceImpl(var apiService: AdApiService) : HttpDataSource {

    override suspend fun login(account: String, password: String): ApiResponse<String> {
        return apiService.login(account, password)
    }
}
