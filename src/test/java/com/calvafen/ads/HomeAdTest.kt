/*
 * Exercises the home module's reward screen. reward clicks the reward-video button and delivers a
 * chosen result straight back without running any ad activity, and shows compares the total and
 * today's reward labels. rewardVideo instead runs AdRewardVideoActivity end to end. rewardRules
 * walks accepted, next-day, unverified, cancelled and empty results, and interstitialAndSplash
 * opens the two full-screen ad activities. Each test starts with no config, today's stamp set to
 * now, and a new HomeActivity.
 */
package com.calvafen.ads

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.calvafen.AppRunner
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.ui.activity.AdActivity
import com.calvafen.base.ui.activity.AdRewardVideoActivity
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.home.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The ad-reward screen's reward totals and its interstitial and splash screens. */
@RunWith(AppRunner::class)
class HomeAdTest {
    private lateinit var home: HomeActivity

    @Before
    fun start() {
        AppConfigInfoUtils.getInstance().setAppConfigInfo(null)
        // Stamping today as now makes the first reward count toward today's total rather than
        // starting a new day.
        UserInfoUtils.getInstance().todayTime = System.currentTimeMillis()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun reward(code: Int, data: Intent?) {
        home.binding.btnRewardVideo.performClick()
        // nextStartedActivityForResult takes the recorded start off the list, so each call pairs
        // with exactly one click.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, code, data)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Puts an AdRewardInfo under the "AdRewardInfo" extra key, with only the verify flag and the
     * amount set.
     */
    private fun reward(code: Int, verify: Boolean, amount: String) =
        reward(code, Intent().putExtra("AdRewardInfo", AdRewardInfo(rewardVerify = verify, rewardAmount = amount)))

    private fun shows(total: Double, today: Double) {
        // The numbers are formatted with Kotlin's Double toString, so 1.0 must appear as "1.0" on
        // screen.
        assertEquals("Total reward $total", home.binding.tvTotalReward.text.toString())
        assertEquals("Today's reward $today", home.binding.tvTodayReward.text.toString())
    }

    @Test
    fun rewardVideo() {
        home.binding.btnRewardVideo.performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        val ad = shadowOf(Robolectric.buildActivity(AdRewardVideoActivity::class.java, started.intent).setup().get())
        shadowOf(home).receiveResult(started.intent, ad.resultCode, ad.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // One verified reward of amount "1", delivered by the ad activity itself, must add 1.0 to
        // both totals.
        shows(1.0, 1.0)
    }

    @Test
    fun rewardRules() {
        reward(RESULT_OK, true, "2.5")
        shows(2.5, 2.5)
        // Moving the stamp back two days (2 × 86,400,000 ms) makes the next reward start a new
        // day, so the total becomes 2.5 + 1 = 3.5 and today becomes 1.0.
        UserInfoUtils.getInstance().todayTime = System.currentTimeMillis() - 2 * 86_400_000L
        reward(RESULT_OK, true, "1")
        shows(3.5, 1.0)
        // Unverified, cancelled and data-less results all add nothing. The final verified 2 then
        // gives a total of 3.5 + 2 = 5.5 and today's reward of 1 + 2 = 3.0.
        reward(RESULT_OK, false, "5")
        assertEquals("奖励校验失败~", ShadowToast.getTextOfLatestToast())
        reward(RESULT_CANCELED, true, "5")
        reward(RESULT_OK, null)
        reward(RESULT_OK, true, "2")
        shows(5.5, 3.0)
    }

    @Test
    fun interstitialAndSplash() {
        // Each button starts a different AdActivity subclass, so the class is loaded from the
        // recorded component name.
        for ((button, label) in listOf(home.binding.btnInterstitial to "AD interstitial", home.binding.btnSplash to "AD splash")) {
            button.performClick()
            val intent = shadowOf(home).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<AdActivity>
            val ad = Robolectric.buildActivity(type, intent).setup().get()
            // The first child of adContainer is the label that the ad service added when it showed
            // the ad. After the ad closes, the activity must already be finishing.
            assertEquals(label, (ad.adContainer.getChildAt(0) as TextView).text)
            assertTrue(ad.isFinishing)
        }
    }
}
