package com.fenlator.main

import app.settings.AppSettings
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.media2.LoginData
import com.fenlator.R
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import com.fenlator.mvc.activity.ActivityGuidePopup
import com.fenlator.main.other.InvitationActivity
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** A signed-in member's drawer shows the server's quick menu as soon as MainActivity starts; its sign-in entry signs in for the day. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class DrawerQuickMenuTest {
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private val monitorBefore: NetworkMonitor? = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    private var userService: UserServiceImpl? = null

    @After
    fun signOutAndRestore() {
        userService?.let { runBlocking { it.performLogout() } }
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    @Test
    fun signedInMemberSeesTheServerMenu() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        // A member of this test's own, signed in before the main screen opens.
        val state = server.state()
        val login = Gson().fromJson(state.signIn(state.createUser("13800000941"), false), LoginData::class.java)
        AccountPrefs.login = login
        val userService = UserServiceImpl().also { userService = it }
        runBlocking { userService.login(login.token) }
        val requests = server.requests("/v3/member/menu/list").size
        // A site config stored by an earlier test would name the coins; this test starts with none.
        AppSettings.siteVirtualCurrencyName = ""

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.binding().navigationView
        fun titles() = listOf(R.id.nav_daily_benefit_items, R.id.nav_anime_explore_items, R.id.nav_magic_toolbox_items)
            .flatMap { section -> cells(drawer.findViewById(section)) }
        for (i in 1..100) {
            if (titles().isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }

        assertEquals(true, userService.isSessionActive())
        val expected = listOf(R.string.search_nav_sign_in, R.string.search_nav_vip_upgrade, R.string.search_nav_frog_coin_recharge, R.string.search_nav_invite_reward, R.string.contact_guard_title)
            .map { main.getString(it) }
        assertEquals(expected, cells(drawer.findViewById(R.id.nav_daily_benefit_items)))
        assertEquals(11, titles().size)
        assertEquals("drawer_quick_menu", server.requests("/v3/member/menu/list").drop(requests).first().param("placement"))

        // Its invite entry opens the invitation page.
        cell(drawer.findViewById(R.id.nav_daily_benefit_items), main.getString(R.string.search_nav_invite_reward)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(com.fenlator.main.other.InvitationActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    /**
     * The drawer's sign-in entry opens the guide, a sheet used by touch: its secondary button
     * closes it; reopened, its primary button signs the member in for the day (once, with the
     * session) and shows the reward, and then closes it. Its reports name the app's site.
     */
    @Test
    fun drawerSignInGuideSignsInForTheDay() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val state = server.state()
        val login = Gson().fromJson(state.signIn(state.createUser("13800000942"), false), LoginData::class.java)
        AccountPrefs.login = login
        val userService = UserServiceImpl().also { userService = it }
        runBlocking { userService.login(login.token) }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val section = main.binding().navigationView.findViewById<ViewGroup>(R.id.nav_daily_benefit_items)
        val signIn = main.getString(R.string.search_nav_sign_in)
        for (i in 1..100) {
            if (cells(section).contains(signIn)) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        val signIns = server.requests("/v3/home/signIn").size
        val reports = server.requests("/v3/activity/exposure/report").size
        fun openGuide(): ActivityGuidePopup {
            openDrawer(main)
            tap(main.window.decorView, cell(section, signIn))
            return ShadowDialog.getLatestDialog().window!!.decorView.find { it is ActivityGuidePopup } as ActivityGuidePopup
        }

        val first = openGuide()
        tap(first.getRootView(), first.binding.layout3)
        assertEquals(false, first.isShow)
        assertEquals(signIns, server.requests("/v3/home/signIn").size)

        val popup = openGuide()
        tap(popup.getRootView(), popup.binding.layout2)
        for (i in 1..100) {
            if (popup.binding.layout5.text.toString() == "签到成功") break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals("签到成功", popup.binding.layout5.text.toString())
        assertEquals(1, server.requests("/v3/home/signIn").size - signIns)
        assertEquals(login.token, server.lastRequest("/v3/home/signIn")!!.header("Authorization"))
        tap(popup.getRootView(), popup.binding.layout2)
        assertEquals(false, popup.isShow)
        // The guide's reports (its two shows and the click) name the site the app is on.
        fun sites() = server.requests("/v3/activity/exposure/report").drop(reports).map { it.json().get("siteId").asLong }
        for (i in 1..100) {
            if (sites().size >= 3) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals(listOf(1L, 1L, 1L), sites())
    }

    /** A member whose friend registered with their code opens the invitation page from the drawer; the reached tier's circle reads its label whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun invitationPageReadsAReachedTierWhole() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val state = server.state()
        val member = state.createUser("13800000943")
        state.createUser("13800000944").addProperty("invitedBy", member.get("memberId").asLong)
        val login = Gson().fromJson(state.signIn(member, false), LoginData::class.java)
        AccountPrefs.login = login
        val userService = UserServiceImpl().also { userService = it }
        runBlocking { userService.login(login.token) }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val section = main.binding().navigationView.findViewById<ViewGroup>(R.id.nav_daily_benefit_items)
        val invite = main.getString(R.string.search_nav_invite_reward)
        for (i in 1..100) {
            if (cells(section).contains(invite)) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        openDrawer(main)
        tap(main.window.decorView, cell(section, invite))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(InvitationActivity::class.java.name, opened?.component?.className)
        val page = Robolectric.buildActivity(InvitationActivity::class.java, opened).setup().get()
        // The tier rows are drawn after the invite count: the circle is looked up again on each wait.
        fun circle() = (page.findViewById<ViewGroup>(R.id.register_tier_container).getChildAt(0) as? ViewGroup)?.getChildAt(0) as? TextView
        for (i in 1..100) {
            if (circle()?.let { it.text.toString() == "Done" && it.width > 0 } == true) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        val circle = circle()!!
        assertEquals("Done", circle.text.toString())
        assertEquals(1, circle.lineCount)
        assertTrue(circle.paint.measureText(circle.text.toString()) <= circle.width - circle.totalPaddingLeft - circle.totalPaddingRight)
    }

    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    companion object {
        /** Opens [main]'s drawer as a user does from Home: a tap on the Categories tab, whose bar has the drawer's button, and one on that button. */
        internal fun openDrawer(main: MainActivity) {
            tap(main.window.decorView, main.binding().bottomTabBar.buttons[2])
            tap(main.window.decorView, main.binding().ivDrawer)
            // Robolectric draws no frames of its own, and a drawer slides open as it is drawn
            // (DrawerLayout.computeScroll): the frames drawn here are the ones a screen would show.
            val decor = main.window.decorView
            val frame = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            repeat(2) { decor.draw(Canvas(frame)); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        }

        /** A finger's tap on the middle of [view] (StartTest.tap), then a second passes. */
        internal fun tap(window: View, view: View) {
            StartTest.tap(window, view)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        /** The drawer section's cell titled [title]. */
        internal fun cell(section: ViewGroup, title: String): ViewGroup = (0 until section.childCount).map { section.getChildAt(it) as ViewGroup }
            .flatMap { row -> (0 until row.childCount).mapNotNull { row.getChildAt(it) as? ViewGroup } }
            .single { (it.getChildAt(1) as? TextView)?.text.toString() == title }
    }

    /** The titles of a drawer section's cells, row by row. */
    private fun cells(section: ViewGroup): List<String> = (0 until section.childCount)
        .map { section.getChildAt(it) as ViewGroup }
        .flatMap { row -> (0 until row.childCount).mapNotNull { (row.getChildAt(it) as? ViewGroup)?.getChildAt(1) as? TextView } }
        .map { it.text.toString() }
}
