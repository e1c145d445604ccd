package com.fenlator.mvc.novel.player

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.media2.LoginData
import app.route.Router
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.utils.openNovelPlayer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant

/** The reader opened as the novel detail's read button opens it (NovelReaderTest's set-up), signed in as a stand-in member. */
object NovelReaderStart {

    fun open(novelId: Long, chapterId: Long, chapterIndex: Int): NovelPlayerFragment {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        val detail = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openNovelPlayer(detail, novelId, chapterId, chapterIndex)
        var started: Intent? = null
        waitFor { (shadowOf(detail).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        waitFor { screen.supportFragmentManager.fragments.any { it is NovelPlayerFragment } }
        return screen.supportFragmentManager.fragments.filterIsInstance<NovelPlayerFragment>().single()
    }

    /**
     * The reader opened from MainActivity as a user reaches it: a novel row opens [novelId]'s detail
     * and a touch on its read button the reader; signed in as the new member [phone].
     */
    fun fromMain(novelId: Long, phone: String): NovelPlayerFragment {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        val state = server.state()
        AccountPrefs.login = Gson().fromJson(state.signIn(state.createUser(phone), false), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        Router.build(main).path("/waqu/v2/novel/detail").apply { intent.putExtra("id", novelId) }.navigate()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(WaquV2NovelDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { detail.catalogAdapter.itemCount > 0 }
        StartTest.tap(detail.window.decorView, detail.binding.novelReading)
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        waitFor { screen.supportFragmentManager.fragments.any { it is NovelPlayerFragment } }
        return screen.supportFragmentManager.fragments.filterIsInstance<NovelPlayerFragment>().single()
    }

    /** The text of the chapter's page once the pager has built it. */
    fun pageText(player: NovelPlayerFragment, chapterId: Long): CharSequence? =
        player.childFragmentManager.fragments.filterIsInstance<NovelPlayerChapterFragment>()
            .firstOrNull { it.arguments?.getLong("chapter_id") == chapterId }?.takeIf { it.view != null }?.binding?.tvContent?.text

    fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(10)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }
}
