/*
 * Declares the suspending login contract, implemented by SignRepository and HttpDataSourceImpl,
 * that returns the server's ApiResponse wrapping a string.
 */
package com.calvafen.game.data.source

import com.calvafen.base.entity.ApiResponse
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface HttpDataSource {

    @FormUrlEncoded
    @POST("/api/gogame/user/login")
    suspend fun login(@Query("account") account: String, @Query("password") password: String): ApiResponse<String>

}
