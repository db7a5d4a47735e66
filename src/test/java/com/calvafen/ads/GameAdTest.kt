/*
 * Drives the game module's strength reward. receivePopup taps add-strength, confirms the dialog,
 * builds the reward-video activity that the home screen started for a result, hands that result
 * back, and returns the popup that follows. earnStrength claims that popup and checks the stored
 * and shown strength. popupBanner checks that the lost, win and reward popups hold a banner only
 * when an app config is set.
 */
package com.calvafen.ads

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calvafen.AppRunner
import com.calvafen.base.entity.AppConfigInfo
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.ui.activity.AdRewardVideoActivity
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.R
import com.calvafen.game.ui.activity.GameActivity
import com.calvafen.game.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Strength earned by a reward video on the game home screen; banners in the popups. */
@RunWith(AppRunner::class)
class GameAdTest {
    @Before
    fun clean() {
        // Game info and the app config live in singletons that outlive a test, so each test starts
        // with fresh game info and no config.
        UserInfoUtils.getInstance().setGameInfo(GameInfo())
        AppConfigInfoUtils.getInstance().setAppConfigInfo(null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun receivePopup(home: HomeActivity): Dialog {
        home.binding.llAddStrength.performClick()
        idle()
        val ok = ArrayList<View>()
        // findViewsWithText matches any view whose text contains "Ok", ignoring case. single()
        // fails when there is no such view or more than one.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(ok, "Ok", View.FIND_VIEWS_WITH_TEXT)
        ok.single().performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        // The start is identified by its exact request code, so a change of that code on the home
        // screen fails here.
        assertEquals(65538, started.requestCode)
        // Building the reward-video activity runs the routed reward-video service, which sets the
        // activity's result. That code and intent are then delivered to the home screen as if the
        // activity had finished.
        val ad = shadowOf(Robolectric.buildActivity(AdRewardVideoActivity::class.java, started.intent).setup().get())
        assertEquals(RESULT_OK, ad.resultCode)
        shadowOf(home).receiveResult(started.intent, ad.resultCode, ad.resultIntent)
        idle()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Counts the views added to the popup's banner container. The !! fails the test when the popup
     * has no such container.
     */
    private fun banners(d: Dialog) = d.findViewById<FrameLayout>(R.id.banner_container)!!.childCount

    @Test
    fun earnStrength() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val popup = receivePopup(home)
        // Each reward video is expected to give one point of strength, shown as "+1".
        assertEquals("+1", popup.findViewById<TextView>(R.id.tv_reward)!!.text)
        popup.findViewById<View>(R.id.btn_receive_reward)!!.performClick()
        idle()
        assertEquals(false, popup.isShowing)
        assertEquals(1, UserInfoUtils.getInstance().gameInfo.strength)
        assertEquals("Strength 1", home.binding.tvStrength.text)
    }

    @Test
    fun popupBanner() {
        // With no config, no banner is expected. With a config whose third field is "x", exactly
        // one banner is expected in each popup.
        for (id in listOf(null, "x")) {
            AppConfigInfoUtils.getInstance().setAppConfigInfo(id?.let { AppConfigInfo("", "", it, "", "") })
            val n = if (id == null) 0 else 1
            // A new game screen is built on each pass so its popups read the config that was just
            // set.
            val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
            game.showLostDialog()
            idle()
            assertEquals(n, banners(ShadowDialog.getLatestDialog()))
            game.showWinDialog()
            idle()
            assertEquals(n, banners(ShadowDialog.getLatestDialog()))
            // The reward popup is reached on a new home screen and must pass the same banner
            // count.
            assertEquals(n, banners(receivePopup(Robolectric.buildActivity(HomeActivity::class.java).setup().get())))
        }
    }
}
