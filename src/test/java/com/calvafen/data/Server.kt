/*
 * Starts one GameServer on a free loopback port the first time stand is read, and sends
 * RetrofitClient to it. last returns the newest recorded request line.
 */
package com.calvafen.data

import com.calvafen.base.network.RetrofitClient
import com.calvafen.server.GameServer

/** The one server stand-in of the sandbox; the app's calls are pointed at it. */
object Server {
    val stand: GameServer = GameServer(0).start().also { RetrofitClient.baseUrl = it.url() }
    fun last() = stand.requests.last()
}
