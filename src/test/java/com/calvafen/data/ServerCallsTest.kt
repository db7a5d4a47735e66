/*
 * Calls repository methods against the loopback GameServer and checks both the parsed answer and
 * the raw request that the server recorded. sent asserts that the newest recorded request contains
 * every given part.
 */
package com.calvafen.data

import com.calvafen.AppRunner
import com.calvafen.base.entity.ApiResponse
import com.calvafen.base.entity.source.getPublicRepository
import com.calvafen.base.network.RetrofitClient
import com.calvafen.game.data.SignRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException
import retrofit2.http.GET

/** The server calls of PublicRepository and SignRepository against the stand-in. */
@RunWith(AppRunner::class)
class ServerCallsTest {
    /**
     * An endpoint the server has no answer for, used to see how Retrofit reports a 404.
     */
    interface Missing {
        @GET("/nowhere")
        suspend fun get(): ApiResponse<Any>
    }

    /**
     * Each part is a substring of the "METHOD path {fields}" line. The space after a path keeps a
     * longer path with the same start from matching.
     */
    private fun sent(vararg parts: String) = Server.last().let { r -> parts.forEach { assertTrue(r, r.contains(it)) } }

    @Test
    fun publicCalls() = runBlocking {
        Server.stand
        val repo = getPublicRepository()
        assertEquals(0, repo.checkHoliday("1700").data)
        sent("GET /is_holiday ", "time=1700")
        assertEquals(1, repo.sendVerificationCode("a@b.c", "register", "r7", "1234").code)
        sent("POST /api/wanlshop/sms/send ", "mobile=a@b.c", "event=register", "code_rand=r7", "code=1234")
        assertEquals("banner", repo.getAppConfigInfo().data!!.ad_banner_code_id)
        sent("GET /api/auction/version/app ")

        // refreshToken returns a Retrofit Call that sends nothing until execute, so the request
        // count must not change before that.
        val count = Server.stand.requests.size
        val call = repo.refreshToken()
        assertEquals(count, Server.stand.requests.size)
        assertEquals(1, call.execute().body()!!.code)
        sent("POST /api/wanlshop/user/flush_token ")

        // The server answers unknown paths with 404 and no body, which a suspend Retrofit call
        // throws as HttpException.
        val e = assertThrows(HttpException::class.java) {
            runBlocking { RetrofitClient.getInstance().create(Missing::class.java).get() }
        }
        assertEquals(404, e.code())
    }

    @Test
    fun login() = runBlocking {
        Server.stand
        val ok = SignRepository().login("ann", "pw")
        sent("POST /api/gogame/user/login ", "account=ann", "password=pw")
        assertTrue(ok.isSuccess() && !ok.data.isNullOrEmpty())
        // An empty password is refused by the server with code 0 and its message.
        val refused = SignRepository().login("ann", "")
        assertEquals(0, refused.code)
        assertEquals("account and password are required", refused.msg)
    }
}
