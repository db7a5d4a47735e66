/*
 * Creates a real ad order on the loopback GameServer through PublicRepository, then checks it
 * twice from the game home screen's view model. The first check must close the loading dialog
 * without a toast. The second check, of the same order, is refused, and the server's message is
 * shown as a toast because GameServer accepts each order only once.
 */
package com.calvafen.data

import android.app.AlertDialog
import android.os.Looper
import com.calvafen.AppRunner
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.entity.source.getPublicRepository
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.R
import com.calvafen.game.ui.activity.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The game home screen checks an ad order with the loading dialog and shows a refusal. */
@RunWith(AppRunner::class)
class AdRewardCheckTest {
    @Test
    fun checkAdReward() {
        // Reading Server.stand starts the server and points RetrofitClient at it before any call
        // is made.
        Server.stand
        UserInfoUtils.getInstance().setGameInfo(GameInfo())
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // runBlocking waits for the order, so its number is known before the loop starts.
        val order = runBlocking { getPublicRepository().createAdOrder() }.data!!.order_no
        for (toast in listOf(null, "unknown or used order")) {
            activity.viewModel.checkAdReward(order)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(activity.getString(R.string.loading), shadowOf(dialog).message)
            // The check answers asynchronously, so the loop polls up to 200 rounds of a 10 ms
            // sleep plus a looper idle, about two seconds, before the dialog must be gone.
            var tries = 0
            while (dialog.isShowing && tries++ < 200) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertFalse(dialog.isShowing)
            // On the first pass, null means no toast was shown at all. On the second pass, the
            // latest toast must be the server's refusal.
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }
}
