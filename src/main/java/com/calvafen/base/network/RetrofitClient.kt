/*
 * Hands out one shared Retrofit client for the current server address, with Gson parsing JSON
 * bodies into the declared types. getInstance is synchronized and rebuilds the client only when
 * baseUrl differs from the address the client was built with.
 */
package com.calvafen.base.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient private constructor(baseUrl: String) {
    /**
     * Retrofit rejects a baseUrl whose path does not end in a slash.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        /**
         * The server's address: the system property calvafen.server, else this machine. Set it
         * before the first call; services already made keep the address they were made with.
         */
        var baseUrl: String = System.getProperty("calvafen.server", "http://127.0.0.1:8080/")

        private var instance: RetrofitClient? = null
        private var instanceUrl: String? = null

        @Synchronized
        fun getInstance(): RetrofitClient {
            // This is true on the first call too, because instanceUrl starts null. That sets
            // instance before the !! below.
            if (instanceUrl != baseUrl) {
                instance = RetrofitClient(baseUrl)
                instanceUrl = baseUrl
            }
            return instance!!
        }
    }
}
