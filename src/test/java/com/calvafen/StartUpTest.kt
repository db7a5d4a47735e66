/*
 * Checks three start-up paths under AppRunner. The first is that androidx.startup eagerly ran the
 * module initializers and left their effects: a cache folder, an MMKV flag, an ARouter ad route,
 * and SmartRefreshLayout's default header and footer creators. The second is that either home
 * screen needs a second back press inside a time window to finish. The third is that
 * BaseModuleInit.initApplog starts AppLog only once the app config carries an applogId.
 */
package com.calvafen

import androidx.startup.AppInitializer
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.applog.AppLog
import com.calvafen.ad.AdRouteInit
import com.calvafen.base.ads.service.AdBannerService
import com.calvafen.base.base.BaseModuleInit
import com.calvafen.base.entity.AppConfigInfo
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.game.GameModuleInit
import com.calvafen.game.R
import com.calvafen.game.ui.activity.HomeActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Start-up, leaving a home screen, and the analytics start. */
@RunWith(AppRunner::class)
class StartUpTest {
    /**
     * This is the application of the test's sandbox, which the tests use for strings, files and
     * the start-up initializers.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** In a sandbox of its own (initializers run on a sandbox's first app start only). */
    @Test
    @Config(instrumentedPackages = ["com.calvafen.ad"])
    fun startUpRunsTheInitializers() {
        // isEagerlyInitialized is true only for initializers that AppInitializer discovered from
        // the manifest at start-up, not for ones created later on demand.
        val startup = AppInitializer.getInstance(app)
        listOf(BaseModuleInit::class.java, GameModuleInit::class.java, AdRouteInit::class.java)
            .forEach { assertTrue(it.name, startup.isEagerlyInitialized(it)) }
        // These checks read what the initializers left behind: a richText folder under the cache
        // directory, the privacy flag still false in default MMKV storage, and an ARouter provider
        // at the banner path that implements AdBannerService.
        assertTrue(File(app.cacheDir, "richText").isDirectory)
        assertFalse(MMKV.defaultMMKV().decodeBool("enable_privacy_agreement", false))
        assertTrue(ARouter.getInstance().build("/ad/BannerService").navigation() is AdBannerService)
        // The layout takes these creators' header and footer when it is attached (which needs Material here).
        val layout = SmartRefreshLayout(app)
        // The default creators are private static fields, so reflection reads them, and get(null)
        // works because they are static. A renamed field makes getDeclaredField throw
        // NoSuchFieldException.
        fun creator(name: String) = SmartRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)
        // Each creator is asked for a view for the layout built above, and the classic header and
        // footer types are expected.
        assertTrue((creator("sHeaderCreator") as DefaultRefreshHeaderCreator).createRefreshHeader(app, layout) is ClassicsHeader)
        assertTrue((creator("sFooterCreator") as DefaultRefreshFooterCreator).createRefreshFooter(app, layout) is ClassicsFooter)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeavesEitherHomeScreen() {
        // The expected toast is the exit hint followed directly by the app name, with no
        // separator.
        val hint = app.getString(R.string.press_again_to_exit) + app.getString(R.string.app_name)
        // The game module's and the home module's HomeActivity go through the same sequence.
        for (screen in listOf(HomeActivity::class.java, com.calvafen.home.ui.activity.HomeActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            activity.onBackPressed()
            assertEquals(hint, ShadowToast.getTextOfLatestToast())
            // Waiting more than two seconds makes the next press count as a first press again, so
            // it shows the hint once more instead of finishing.
            Thread.sleep(2100)
            // Clearing the recorded toasts makes the next assert see a new toast rather than the
            // one from the first press.
            ShadowToast.reset()
            activity.onBackPressed()
            assertEquals(hint, ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
            // Only a press that comes right after the hint, inside the window, finishes the
            // screen.
            activity.onBackPressed()
            assertTrue(screen.name, activity.isFinishing)
        }
    }

    @Test
    fun applogStartsOnlyWithAnId() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // initApplog reads these singletons, so they are cleared first to keep earlier tests in
        // the same sandbox from deciding the outcome.
        AppLog.initConfig = null
        BaseModuleInit.isInitApplog = false
        AppConfigInfoUtils.getInstance().appConfigInfo = null
        BaseModuleInit.initApplog(activity)
        assertFalse(BaseModuleInit.isInitApplog)
        // Only applogId is set among the config fields. It is expected to reach AppLog as the
        // InitConfig aid.
        AppConfigInfoUtils.getInstance().appConfigInfo = AppConfigInfo("", "", "", "", "", applogId = "42")
        BaseModuleInit.initApplog(activity)
        assertTrue(BaseModuleInit.isInitApplog)
        assertEquals("42", AppLog.initConfig?.aid)
        // AppLog.init copies InitConfig.autoStart into isStarted, so this shows that initApplog
        // asked for an automatic start.
        assertTrue(AppLog.isStarted)
    }
}
