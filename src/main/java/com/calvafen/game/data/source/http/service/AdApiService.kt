/*
 * Retrofit definition of the login endpoint: a suspending POST that sends the account and password
 * as form-encoded body fields.
 */
package com.calvafen.game.data.source.http.service

import com.calvafen.base.entity.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AdApiService {

    @FormUrlEncoded
    @POST("/api/gogame/user/login")
    suspend fun login(@Field("account") account: String, @Field("password") password: String): ApiResponse<String>

}
