package com.fenlator.main

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.media2.LoginData
import app.settings.AppSettings
import config.PrefsFile
import com.fenlator.R
import com.fenlator.common.guide.DismissReason
import com.fenlator.common.guide.FeatureGuideManager
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.net.NetworkEvents
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.fenlator.mvc.splash.SplashPreApi
import androidx.media3.session.MediaSessionService
import com.fenlator.service.AudioNoisyReceiver
import com.fenlator.service.MusicService
import com.fenlator.service.PlayerHolder
import installprofile.SiteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.time.Duration

/**
 * The program starts (FmApp, SplashActivity), the splash finds the API domain, stores the
 * site config the stand-in serves and goes on to MainActivity, which shows the start notice whose OK opens the drama it names; and
 * a stale install profile is wiped.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartTest.ConfigSource::class])
class StartTest {
    companion object {
        /** The MusicService of the last start. */
        internal var musicService: ServiceController<MusicService>? = null

        /** A finger's tap on the middle of [view], as the window whose decor view is [window] gets it. */
        internal fun tap(window: View, view: View) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val time = android.os.SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                window.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * Logs out as the app's fast logout does (local state only), and waits for its IO part: run on
         * later, it would clear the next test's sign-in in the shared AccountPrefs.
         */
        internal fun signOut(service: UserService) = runBlocking { (service as UserServiceImpl).performLogout() }

        /** Closes a feature guide the test left up, while its window's looper still runs, and lets frames come again. */
        internal fun closeGuide() {
            FeatureGuideManager.getCurrentPopup()?.dismiss(DismissReason.Lifecycle)
            ShadowChoreographer.setPaused(false)
        }
    }

    private var userService: UserServiceImpl? = null

    @After
    fun signOut() {
        userService?.let { runBlocking { it.performLogout() } }
    }

    /** The OSS config source that names the API domain answers with the stored api_domain. */
    @Implements(SplashPreApi::class)
    class ConfigSource {
        @Implementation
        protected fun fetchText(url: String): String = AppSettings.apiDomain
    }

    /**
     * Starts FmApp with its MusicService: the media controller that FmApp binds is answered with the
     * binder of the real MusicService, which Robolectric builds and creates (as the system does for
     * the binding), so the service's player is the app's player. The service of an earlier start is
     * released and destroyed first.
     */
    internal fun startApp(): Context {
        // The user services of earlier tests stop listening to the process's NetworkEvents: each logs out
        // through the shared AccountPrefs on any 401, and would clear this test's sign-in.
        for (slot in ReflectionHelpers.getField<Array<Any?>?>(NetworkEvents.flow, "slots").orEmpty()) {
            slot?.let { ReflectionHelpers.getField<Continuation<*>?>(it, "cont") }?.context?.get(Job)?.cancel()
        }
        // Each start gets its own network monitor: the one an earlier test left holds that test's state.
        ReflectionHelpers.setStaticField(com.fenlator.net.manager.NetworkMonitor::class.java, "instance", null)
        // And its own WorkManager: one an earlier test's application set up tracks that application's network.
        for (field in listOf("sDefaultInstance", "sDelegatedInstance")) ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl::class.java, field, null)
        // The crash reporter FmApp installs hands a crash on to the handler it finds, else ends the
        // process: under test that handler prints it, so a crash left by an earlier test's threads
        // shows in the log and the test run goes on.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught in ${thread.name}: ${error.stackTraceToString()}") }
        }
        answerMusicServiceBinding()
        val app = RuntimeEnvironment.getApplication()
        musicService = Robolectric.buildService(MusicService::class.java)
        musicService!!.create()
        // Chapters play from their start: a progress an earlier test stored (AppSettings outlives a test) would
        // start Signal at its end, and it would run on into the next chapter while the test reads it.
        AppSettings.chapterProgressMapJson = "{}"
        return app
    }

    /**
     * A binding to MusicService made from now on gets [MusicServiceBinder]; the service of an earlier
     * start goes (a binding made meanwhile gets no service).
     */
    internal fun answerMusicServiceBinding() {
        val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        ReflectionHelpers.callInstanceMethod<Unit>(instrumentation, "setComponentNameAndServiceForBindService",
            ClassParameter.from(ComponentName::class.java, ComponentName("com.fenlator", MusicService::class.java.name)),
            ClassParameter.from(IBinder::class.java, MusicServiceBinder))
        musicService?.let { earlier ->
            musicService = null
            PlayerHolder.releasePlayer(earlier.get())
            // The earlier test's receivers went with it: the service's noisy receiver counts as unregistered.
            ReflectionHelpers.getField<AudioNoisyReceiver?>(earlier.get(), "noisyReceiver")?.registered = false
            // Destroyed without running the main looper: the new application that its teardown may create binds
            // to the service before the new one is there, and that binding is answered once the new one is.
            earlier.get().onDestroy()
        }
    }

    /** The binder a binding to MusicService gets: the service's own (its session service interface). */
    private object MusicServiceBinder : Binder() {
        override fun queryLocalInterface(descriptor: String?): IInterface? =
            musicService?.get()?.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))?.queryLocalInterface(descriptor)
    }

    /** The device's network comes up (validated internet), as the app's network check reads it. */
    internal fun goOnline(app: Context) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @Test
    fun splashStoresSiteConfigAndGoesOnToMain() {
        val app = startApp()
        val server = SearchStandIn.use()
        val configRequests = server.requests("/v3/config/app").size
        // The device is online, so the splash looks the API domain up before it loads the site config.
        goOnline(app)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The requests run on other threads: the main looper runs on until the splash starts the next screen.
        for (i in 1..100) {
            if (shadowOf(splash).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        assertEquals("1", server.requests("/v3/config/app").drop(configRequests).firstOrNull()?.param("siteId"))
        assertEquals(listOf("alipay", "wxpay"), AppSettings.v3PayMethods?.map { it.payMethod })
        assertEquals("Bamboo beans", AppSettings.siteVirtualCurrencyName)
        assertEquals("wss://push.example/ws/site/1", AppSettings.siteWebSocketUrl)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(false, main.isFinishing)
        // Online, MainActivity shows the start notice the stand-in serves in the notice sheet (its
        // request runs on another thread).
        for (i in 1..100) {
            if (ShadowDialog.getLatestDialog() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(true, sheet?.isShowing)
        assertEquals("Welcome", sheet?.findViewById<TextView>(R.id.notice_title)?.text?.toString())
        // Its title and both buttons are on screen, below the cover.
        for (id in listOf(R.id.notice_title, R.id.notice_btn, R.id.notice_dismiss)) assertTrue(sheet!!.findViewById<android.view.View>(id).height > 0)
        // One top tab per page: the home of every type (pageValue 0), the find page and the drama,
        // novel and comic homes.
        assertEquals(listOf("Home", "Discover", "Dramas", "Novels", "Comics"), (0 until main.commonNavigator!!.adapter.count)
            .map { (main.commonNavigator!!.getPagerTitleView(it) as TextView).text.toString() })
        assertEquals(listOf(0), main.tabs.filter { it.isTopNav && it.fragment is HomeV3Fragment }
            .map { (it.fragment as HomeV3Fragment).requireArguments().getInt(HomeV3Fragment.ARG_BUSINESS_TYPE) })

        val screen = main.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/start.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${main.javaClass.name} ${png.path}")

        // OK on the start notice opens what it links to: drama 1001's detail (which a member sees;
        // a member of this test's own signs in).
        val state = server.state()
        val login = Gson().fromJson(state.signIn(state.createUser("13800000947"), false), LoginData::class.java)
        AccountPrefs.login = login
        userService = UserServiceImpl().also { runBlocking { it.login(login.token) } }
        shadowOf(main).clearNextStartedActivities()
        sheet!!.findViewById<android.view.View>(R.id.notice_btn).performClick()
        for (i in 1..20) {
            if (shadowOf(main).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        assertEquals(1001L, shadowOf(main).nextStartedActivity?.getLongExtra("id", 0L))
    }

    /** A member's fresh start shows the start notice, and it stays on screen (the start fetches it once). */
    @Test
    fun membersStartNoticeStaysUntilTapped() {
        val app = startApp()
        val server = SearchStandIn.use()
        goOnline(app)
        val state = server.state()
        val login = Gson().fromJson(state.signIn(state.createUser("13800000948"), false), LoginData::class.java)
        AccountPrefs.login = login
        userService = UserServiceImpl().also { runBlocking { it.login(login.token) } }
        val fetches = server.requests("/v3/notice/sysNotice").size

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (i in 1..100) {
            if (shadowOf(splash).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        for (i in 1..100) {
            if (ShadowDialog.getLatestDialog() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Welcome", sheet?.findViewById<TextView>(R.id.notice_title)?.text?.toString())
        // Seconds later the notice is still there, fetched once.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(100) }
        assertEquals(true, sheet!!.isShowing)
        assertEquals(1, server.requests("/v3/notice/sysNotice").size - fetches)
    }

    /** At 320x470 dp the Home header's quick row reads each of its five labels whole, on one line. */
    @Test
    fun homeQuickRowReadsEachLabelWhole() {
        val app = startApp()
        SearchStandIn.use()
        goOnline(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun labels() = main.window.decorView.findViewById<android.view.ViewGroup?>(R.id.homeProductQuickSheet)
            ?.let { row -> (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.labelText) } }.orEmpty()
        for (i in 1..100) {
            if (labels().any { it.text.isNotEmpty() && it.width > 0 }) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        assertEquals(listOf("History", "Updates", "Collection", "Downloads", "Help"), labels().map { it.text.toString() })
        // Each label is one line, as wide as its word.
        for (label in labels()) {
            assertEquals(label.text.toString(), 1, label.lineCount)
            assertTrue(label.text.toString(), label.paint.measureText(label.text.toString()) <= label.width - label.totalPaddingLeft - label.totalPaddingRight)
        }
    }

    @Test
    fun storedProfileOfAnotherSiteWipesItsSettings() {
        // Stored before FmApp is created (as files in its data directory): a profile of another site
        // and that site's API domain.
        val prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.fenlator-dataDir").resolve("shared_prefs").toFile()
        prefs.mkdirs()
        fun seed(name: String, vararg entries: Pair<String, String>) = File(prefs, "$name.xml").writeText(
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" +
                entries.joinToString("") { "    <string name=\"${it.first}\">${it.second}</string>\n" } + "</map>\n")
        seed("app_install_profile", "brand_id" to SiteConfig.current.brandId, "region_code" to "global", "site_id" to "2")
        seed("settings", "api_domain" to "https://global.example")
        // On a device AppOpsManager is set up long before the app; here its first use (the wipe's
        // external cache dirs) would come while FmApp has no base context yet. Setting it up creates
        // FmApp, whose media controller binds to MusicService.
        answerMusicServiceBinding()
        Class.forName(android.app.AppOpsManager::class.java.name)

        val app = startApp()
        // Read from the settings file: AppSettings keeps the store of the first app made in this
        // test JVM, which an earlier test class may have made.
        assertEquals("", app.getSharedPreferences(PrefsFile.SETTINGS, Context.MODE_PRIVATE).getString("api_domain", ""))
        val profile = app.getSharedPreferences("app_install_profile", Context.MODE_PRIVATE)
        val current = SiteConfig.current
        assertEquals(listOf(current.brandId, current.regionCode, current.siteId), listOf("brand_id", "region_code", "site_id").map { profile.getString(it, null) })
    }
}
