package com.fenlator.mvc.activity

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.DispatchAdapter
import app.media2.LoginData
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import stubs.backend.BackendStandIn
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.time.Instant

/**
 * Signed in, the activity centre (route /activity/center, as the drawer opens it) lists the
 * stand-in's tasks; a draw without chances is refused, claiming the finished task's reward marks
 * its row received, and the draw it gave shows the prize the stand-in drew.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class ActivityCenterTest {
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private var monitorBefore: NetworkMonitor? = null
    private var main: MainActivity? = null

    @Before
    fun keepMonitor() {
        monitorBefore = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    }

    @After
    fun signOutAndRestore() {
        (main?.userService as? UserServiceImpl)?.let { runBlocking { it.performLogout() } }
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    @Test
    fun tasksAreClaimedAndTheirDrawShowsThePrize() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main = it }
        start.goOnline(app)
        waitFor { main.tabs.isNotEmpty() }
        AccountPrefs.login = Gson().fromJson(server.signIn(10018), LoginData::class.java)

        DispatchAdapter.showMessageDialog(main, "/activity/center")
        var started: Intent? = null
        waitFor { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        val center = screen.supportFragmentManager.fragments.filterIsInstance<ActivityCenterFragment>().single()
        val list = center.view!!.let { (it as ViewGroup).getChildAt(0) as LinearLayout }
        fun row(label: String) = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<LinearLayout>()
            .single { ((it.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text == label }
        fun button(label: String) = row(label).getChildAt(1) as Button
        fun texts(group: ViewGroup) = (0 until group.childCount).mapNotNull { (group.getChildAt(it) as? TextView)?.text?.toString() }
        fun drawButton() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<Button>().single()
        waitFor { list.childCount > 0 }
        assertEquals("Daily tasks", (list.getChildAt(0) as TextView).text.toString())
        // The buttons read in the app's language.
        assertEquals("Go", button("Sign in today").text.toString())
        assertEquals("Claim", button("Open the app signed in").text.toString())
        assertEquals("Draw", drawButton().text.toString())
        // Each task names its own reward under its name, and no reward is listed apart from its task.
        for (task in listOf("Sign in today", "Open the app signed in")) {
            assertEquals(listOf(task, "Lottery draw 1"), texts(row(task).getChildAt(0) as ViewGroup))
        }
        assertTrue("Lottery draw 1" !in texts(list))

        // No draw yet: the draw is refused and nothing is sent.
        val draws = server.requests("/v3/activity/lottery/draw").size
        drawButton().performClick()
        waitFor { toast() == screen.getString(R.string.activity_lottery_no_chance) }
        assertEquals(draws, server.requests("/v3/activity/lottery/draw").size)

        button("Open the app signed in").performClick()
        waitFor { button("Open the app signed in").text.toString() == "Claimed" }
        assertEquals("Reward claimed", toast())
        assertEquals(false, button("Open the app signed in").isEnabled)
        assertEquals(12L, server.lastRequest("/v3/activity/task/receive")!!.json().get("taskId").asLong)

        // Each prize reads its name, amount and odds once, in the site's coin name.
        assertTrue(texts(list).containsAll(listOf("Bamboo beans 10 70%", "Bamboo beans 50 30%")))
        // The claimed reward is one draw; the toast names the prize, and the member got its beans.
        drawButton().performClick()
        waitFor { toast() == screen.getString(R.string.activity_lottery_draw_result, "Bamboo beans") }
        assertTrue(server.state().user(10018).get("bambooBeanBalance").asLong in listOf(10L, 50L))
        assertEquals("daily_pool", server.lastRequest("/v3/activity/lottery/draw")!!.json().get("poolCode").asString)
    }

    /** The home page's sign-in card signs the member in and says the reward; a second sign-in that day says it's done. */
    @Test
    fun homeSignCardSaysTheReward() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main = it }
        start.goOnline(app)
        val state = server.state()
        AccountPrefs.login = Gson().fromJson(state.signIn(state.createUser("13800000975"), false), LoginData::class.java)
        fun card() = main.window.decorView.findViewById<TextView>(R.id.homeSignCard)
        waitFor { card()?.isShown == true && card().height > 0 }
        assertEquals(main.getString(R.string.search_nav_sign_in), card().text.toString())

        card().performClick()
        waitFor { toast() == "Signed in! Reward: 1 x Lottery draw (claim it in the activity centre)" }
        card().performClick()
        waitFor { toast() == "Already signed in today, come back tomorrow" }
    }

    /**
     * The novel reader's scene guide (the stand-in's guide 77 for "player_novel") closes on
     * "Later" with one dismiss report naming the app's site, and stays closed when the book is read again.
     */
    @Test
    fun readerGuideClosesOnLaterAndStaysClosed() {
        val (server, read) = novelToRead("13800000988")
        val reports = server.requests("/v3/activity/exposure/report").size
        fun events(type: String) = server.requests("/v3/activity/exposure/report").drop(reports).map { it.json() }
            .filter { it.get("eventType").asString == type }

        val reader = read()
        waitFor { (findGuide(reader.window.decorView)?.binding?.layout3?.height ?: 0) > 0 }
        val guide = findGuide(reader.window.decorView)!!
        assertEquals("Later", guide.binding.layout3.text.toString())
        StartTest.tap(reader.window.decorView, guide.binding.layout3)
        assertEquals(null, findGuide(reader.window.decorView))
        waitFor { events("dismiss").isNotEmpty() }
        assertEquals(listOf(1L to 77L), events("dismiss").map { it.get("siteId").asLong to it.get("guideId").asLong })

        // Read again: past the guide's delay, no guide shows.
        reader.finish()
        val again = read()
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(null, findGuide(again.window.decorView))
        assertEquals(1, events("show").size)
    }

    /** The Back key, as a user presses it, closes the reader's scene guide (reported as dismissed) and leaves the reader open. */
    @Test
    fun readerGuideClosesOnBack() {
        val (server, read) = novelToRead("13800000989")
        val reader = read()
        waitFor { (findGuide(reader.window.decorView)?.height ?: 0) > 0 }
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            reader.window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        }
        assertEquals(null, findGuide(reader.window.decorView))
        assertEquals(false, reader.isFinishing)
        waitFor { server.requests("/v3/activity/exposure/report").any { it.json().get("eventType").asString == "dismiss" } }
    }

    /**
     * Signed in as a new member, online, with novel 2001's detail open as a novel row opens it; the
     * function returned touches its read button and gives the reader it starts.
     */
    private fun novelToRead(phone: String): Pair<BackendStandIn, () -> MusicFragmentContainerActivity> {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main = it }
        start.goOnline(app)
        // Online as the connectivity callbacks, which the test environment drops, would set it (NovelReaderStart).
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        val state = server.state()
        AccountPrefs.login = Gson().fromJson(state.signIn(state.createUser(phone), false), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        // A scene guide that an earlier test of this process showed and never closed still holds the flag.
        ActivityGuideManager.guideShown = false
        Router.build(main).path("/waqu/v2/novel/detail").apply { intent.putExtra("id", 2001L) }.navigate()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(WaquV2NovelDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        return server to {
            waitFor { detail.catalogAdapter.itemCount > 0 }
            StartTest.tap(detail.window.decorView, detail.binding.novelReading)
            waitFor { shadowOf(detail).peekNextStartedActivity() != null }
            Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        }
    }

    private fun findGuide(v: View): ActivityGuidePopup? = v as? ActivityGuidePopup
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findGuide(g.getChildAt(it)) } }

    /** The text of the latest toast (ToastUtils shows it in a layout of its own). */
    private fun toast(): String? {
        fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowToast.getLatestToast()?.view)?.text?.toString()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(15)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
