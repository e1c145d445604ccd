package com.fenlator.mvc.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.media2.LoginData
import login.MemberData
import androidx.lifecycle.MutableLiveData
import app.route.Router
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** G1, H1, I1: a signed-in user opens a detail route; the screen shows its title and its chapters from the server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class DetailScreensTest {

    // FmApp installs its crash handler process-wide; the tests after this one keep the one they had.
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    private var monitor: MutableLiveData<NetworkState>? = null
    private var monitorState: NetworkState? = null
    private lateinit var server: stubs.backend.BackendStandIn

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        // The process-wide network monitor goes back to the state the tests after this one expect.
        monitor?.value = monitorState
        AccountPrefs.login = null
        AccountPrefs.profile = null
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..50) {
            if (i > 3 && until()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(150)
        }
    }

    /** Signed in, the user opens [path] for [id]; returns the started screen once [loaded] holds. */
    fun <T : Activity> open(path: String, id: Long, screen: Class<T>, loaded: (T) -> Boolean): T {
        val start = StartTest()
        val app = start.startApp()
        server = SearchStandIn.use()
        start.goOnline(app)
        // The monitor is one per process and may come from an earlier test, whose connectivity
        // callbacks the test environment dropped: its state is set as those callbacks would set it.
        monitor = NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>
        monitorState = monitor!!.value
        monitor!!.value = NetworkState.Online
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        // Signed in as the app keeps it: the login's token and the member's profile.
        AccountPrefs.profile = MemberData(userId = 10001L)
        val from = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

        Router.build(from).path(path).apply { intent.putExtra("id", id) }.navigate()
        idle { shadowOf(from).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(screen, shadowOf(from).nextStartedActivity).setup().get()
        idle { loaded(detail) }
        return detail
    }

    @Test
    fun dramaDetailShowsTitleAndEpisodes() {
        val detail = open("/waqu/v2/drama/detail", 1001L, WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        assertEquals("The Lighthouse Keeper", detail.binding.infoName.text.toString())
        assertEquals(listOf("Signal", "Static", "The Wreck", "Morning Tide"), detail.catalogAdapter.chapters.map { it.chapterName })
        assertEquals("1001", server.lastRequest("/v3/detail/chapterList")!!.param("businessId"))
    }

    @Test
    fun comicDetailShowsTitleAndChapters() {
        val detail = open("/waqu/v2/comic/detail", 3001L, WaquV2ComicDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        assertEquals("Paper Kites", detail.binding.comicTitle.text.toString())
        assertEquals(listOf("Wind", "String", "Across"), detail.catalogAdapter.items.map { it.chapterName })
        assertEquals("3", server.lastRequest("/v3/detail/chapterList")!!.param("businessType"))
        // The comments tab swaps the chapters for the comment list.
        detail.binding.comicInfoTab.getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, detail.binding.comicInfoComment.visibility)
        assertEquals(View.GONE, detail.binding.comicFunction.visibility)
    }

    @Test
    fun novelDetailShowsTitleAndChapters() {
        val detail = open("/waqu/v2/novel/detail", 2001L, WaquV2NovelDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        assertEquals("The Ninth Gate of Yun", detail.binding.novelInfoTitle.text.toString())
        assertEquals(listOf("Ink", "The Map", "Trial"), detail.catalogAdapter.items.map { it.chapterName })
        assertEquals("2", server.lastRequest("/v3/detail/chapterList")!!.param("businessType"))
        detail.binding.novelInfoTab.getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, detail.binding.novelInfoComment.visibility)
        assertEquals(View.GONE, detail.binding.novelInfoGuess.visibility)
    }
}
