package com.fenlator.mvc.novel.player

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.media2.LoginData
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.utils.openNovelPlayer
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
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.time.Instant

/** I2: the novel reader, opened as the novel detail's read button opens it, shows the chapter's text from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NovelReaderTest {

    @After
    fun tearDown() { AccountPrefs.login = null; AccountPrefs.profile = null }

    private fun open(novelId: Long, chapterId: Long, chapterIndex: Int): NovelPlayerFragment {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        // Signed in, with the profile the app keeps after a login.
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        // The detail screen's read button opens the route from its activity (the login gate needs one).
        val detail = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openNovelPlayer(detail, novelId, chapterId, chapterIndex)
        var started: Intent? = null
        waitFor { (shadowOf(detail).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        waitFor { screen.supportFragmentManager.fragments.any { it is NovelPlayerFragment } }
        return screen.supportFragmentManager.fragments.filterIsInstance<NovelPlayerFragment>().single()
    }

    @Test
    fun readerShowsTheChapterText() {
        val server = SearchStandIn.use()
        val before = server.requests("/v3/detail/chapterContent").size
        val player = open(2001L, 200101L, 0)
        fun page() = player.childFragmentManager.fragments.filterIsInstance<NovelPlayerChapterFragment>()
            .firstOrNull { it.arguments?.getLong("chapter_id") == 200101L }?.takeIf { it.view != null }?.binding?.tvContent
        waitFor { page()?.text?.contains("The ink would not dry.") == true }
        assertTrue(server.requests("/v3/detail/chapterContent").drop(before).any { it.param("curChapterId") == "200101" })
    }

    @Test
    fun paidChapterOpensTheUnlockPopupInstead() {
        val player = open(2001L, 200103L, 2)
        waitFor { player.memberBuyPopup != null }
        assertEquals(200103L, player.unlockedChapterId)
        val page = player.childFragmentManager.fragments.filterIsInstance<NovelPlayerChapterFragment>()
            .firstOrNull { it.arguments?.getLong("chapter_id") == 200103L }?.binding?.tvContent
        assertTrue(page?.text?.contains("The elders") != true)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(10)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }
}
