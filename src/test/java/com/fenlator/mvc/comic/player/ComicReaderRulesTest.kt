/*
 * Robolectric tests drive the comic reader for member 10002 on comic 3002 through its UI, then
 * check what the screens show and the requests recorded by SearchStandIn.server. Each test calls
 * signIn to start the app, force it online and store the login and profile in AccountPrefs. It
 * then calls openComicPlayer from a plain activity, and readerFrom turns the started intent into
 * the reader screen and waits for the chapter's pages. readerFrom also stores the fragment in
 * reader, which tearDown uses to undo a subscription through the same button before it clears the
 * read history for 3002 and the account prefs. waitFor pumps the main looper for up to ten seconds
 * and fails the test if its condition never holds.
 */
package com.fenlator.mvc.comic.player

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.media2.LoginData
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import app.route.Router
import com.fenlator.utils.openComicPlayer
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.time.Instant

/** The reader's progress, its chapter catalogue, its subscribe button and its favourite chapter, for a VIP member (10002) on comic 3002. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class ComicReaderRulesTest {

    /**
     * SearchStandIn.server is one object read by other test classes too, so what a test leaves on
     * it (a subscription, read history) is undone in tearDown.
     */
    private val server = SearchStandIn.server
    /**
     * Set by readerFrom; stays null in a test that never reaches it, and tearDown then skips the
     * unsubscribe step.
     */
    private var reader: ComicPlayerFragment? = null

    @After
    fun tearDown() {
        // The subscription goes back through the reader's own button; the read history of 3002 is dropped.
        reader?.takeIf { it.viewModel.state.value.subscribed }?.let { r ->
            r.titleRightIcon!!.performClick()
            // Waiting for the state to flip back means the unsubscribe request has finished before
            // the history is cleared and the next test starts.
            waitFor { !r.viewModel.state.value.subscribed }
        }
        // History is keyed by member id, and removeIf drops only the entries whose businessId is
        // 3002, so other comics' history for 10002 stays; the ?. skips a member with no history.
        server.state().history[10002L]?.removeIf { it["businessId"].asLong == 3002L }
        AccountPrefs.login = null; AccountPrefs.profile = null
    }

    /**
     * Returns a themed, fully set-up AppCompatActivity that serves as the screen the reader is
     * launched from; the profile is fetched only after the login reply is stored.
     */
    private fun signIn(): AppCompatActivity {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        // The theme is set before setup() so the views created during setup resolve against the
        // app's AppCompat theme.
        return Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
    }

    /** The reader that [from] started, once the chapter [chapterId] shows its pages. */
    private fun readerFrom(from: AppCompatActivity, chapterId: Long): ActivityController<MusicFragmentContainerActivity> {
        var started: Intent? = null
        // nextStartedActivity hands out each started intent once and then returns null, so the
        // first non-null one is kept in started and the ?: falls back to it on later checks.
        waitFor { (shadowOf(from).nextStartedActivity?.also { started = it } ?: started) != null }
        // The reader screen is built from the captured intent, so it gets the extras that
        // openComicPlayer or the detail button put there.
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup()
        waitFor { screen.get().supportFragmentManager.fragments.any { it is ComicPlayerFragment } }
        // single() fails the test if the container holds more than one reader fragment.
        reader = screen.get().supportFragmentManager.fragments.filterIsInstance<ComicPlayerFragment>().single()
        // Waits until the current page fragment belongs to the requested chapter and has pages; a
        // fragment for another chapter, or one with no pages yet, keeps the loop going.
        waitFor { reader!!.getCurrentFragment()?.takeIf { it.chapterId == chapterId }?.contentAdapter?.pages?.isNotEmpty() == true }
        return screen
    }

    @Test
    fun continueButtonReopensTheChapterLastRead() {
        val from = signIn()
        openComicPlayer(from, 3002L, 300202L, 1)
        // Leaving the reader records how far chapter 2 was read.
        readerFrom(from, 300202L).pause()
        waitFor { server.lastRequest("/v2/i/listen/history/report")?.json()?.get("chapterId")?.asLong == 300202L }

        Router.build(from).path("/waqu/v2/comic/detail").apply { intent.putExtra("id", 3002L) }.navigate()
        // Router.navigate starts the detail from from, so its intent is picked up from from's
        // started activities.
        val detail = Robolectric.buildActivity(WaquV2ComicDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Chapter 300202 is opened at index 1 and is the second chapter, so the button reads as
        // episode 2.
        waitFor { detail.binding.comicPlayerText.text == detail.getString(R.string.last_play_episode, 2) }
        detail.binding.comicPlayerText.performClick()
        readerFrom(detail, 300202L)
        // curChapterId shows that the reopened reader asked for the recorded chapter rather than
        // the first one.
        assertEquals("300202", server.lastRequest("/v3/detail/chapterContent")!!.param("curChapterId"))
    }

    @Test
    fun catalogueListsTheChaptersAndPickingOneLoadsIt() {
        val from = signIn()
        openComicPlayer(from, 3002L, 300201L, 0)
        readerFrom(from, 300201L)
        reader!!.binding.catalogButton.performClick()
        // The catalogue is shown as an AlertDialog, and ShadowAlertDialog hands back the most
        // recent one.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val list = findList(dialog.window!!.decorView)!!
        // childCount counts rows that have been laid out, so waiting for 2 means both chapters are
        // bound.
        waitFor { list.childCount == 2 }
        assertEquals(listOf("1. Onboarding", "2. Quarterly Review"),
            (0 until list.childCount).map { ((list.getChildAt(it) as android.view.ViewGroup).getChildAt(0) as android.widget.TextView).text.toString() })

        // Row index 1 is "2. Quarterly Review", chapter 300202.
        list.getChildAt(1).performClick()
        val state = reader!!.viewModel.state
        // contentCache is keyed by chapter id; the check passes only once 300202's images have
        // arrived.
        waitFor { state.value.contentCache[300202L]?.images?.isNotEmpty() == true }
        assertEquals(300202L, state.value.currentChapterId)
        assertEquals("300202", server.lastRequest("/v3/detail/chapterContent")!!.param("curChapterId"))
        // The image URL is the server's base URL followed by img/comic/<chapter>/<page>.png.
        assertEquals(listOf("${server.baseUrl()}img/comic/300202/1.png"), state.value.contentCache[300202L]!!.images.map { it.url })
    }

    @Test
    fun subscribeButtonSubscribesAndShowsIt() {
        val from = signIn()
        openComicPlayer(from, 3002L, 300201L, 0)
        readerFrom(from, 300201L)
        val button = reader!!.titleRightIcon!!
        button.performClick()
        // isSelected turns true only after the subscribe call succeeds; tearDown later sees
        // subscribed and clicks the button again.
        waitFor { button.isSelected }
        // asString reads the JSON value as text, so the check passes whether businessId was sent
        // as a number or as a string.
        assertEquals("3002", server.lastRequest("/v3/subscribe/save")!!.json()["businessId"].asString)
        assertEquals(reader!!.getString(R.string.comic_action_unsubscribe), button.contentDescription)
    }

    @Test
    fun infoPageFavouritesTheChapterBeingRead() {
        val from = signIn()
        openComicPlayer(from, 3002L, 300202L, 1)
        readerFrom(from, 300202L)
        // The server keeps requests across tests, so the count already recorded is the baseline
        // for the before + 1 and before + 2 waits.
        val before = server.requests("/v3/favorite/chapter/save").size
        // Paging back from the first page opens the comic's info page; its button favourites the chapter.
        reader!!.binding.viewPager.currentItem = 0
        var button: android.view.View? = null
        // Waits for a resumed ComicInfoFragment whose view has btn_action; also stores the found
        // view because the lambda can only return a Boolean.
        waitFor { (reader!!.childFragmentManager.fragments.filterIsInstance<ComicInfoFragment>().firstOrNull()?.takeIf { it.isResumed }?.view
            ?.findViewById<android.view.View>(R.id.btn_action)).also { button = it } != null }
        assertEquals(reader!!.getString(R.string.comic_info_favorite_chapter), (button as android.widget.TextView).text.toString())
        button!!.performClick()
        waitFor { server.requests("/v3/favorite/chapter/save").size == before + 1 }
        assertEquals(300202L, server.lastRequest("/v3/favorite/chapter/save")!!.json()["chapterId"].asLong)
        // A second tap takes it off again.
        button!!.performClick()
        // The second tap is checked only by a further request to the same save path.
        waitFor { server.requests("/v3/favorite/chapter/save").size == before + 2 }
    }

    @Test
    fun catalogueDownloadButtonShowsTheChapterDownloadState() {
        val from = signIn()
        openComicPlayer(from, 3002L, 300201L, 0)
        readerFrom(from, 300201L)
        reader!!.binding.catalogButton.performClick()
        val catalogue = ShadowAlertDialog.getLatestAlertDialog()
        // The catalogue's neutral button opens the download status dialog.
        catalogue.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick()
        // The status of the chapter being read, from the local download records: none for 300201.
        waitFor { ShadowAlertDialog.getLatestAlertDialog() !== catalogue }
        val status = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Download status", status.title.toString())
        assertEquals("Nothing downloaded yet", status.message.toString())
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when a branch
     * has none.
     */
    private fun findList(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Each round advances the main looper's clock by 50 ms and sleeps 5 ms so background work can
     * finish. The condition is checked once more at the end, so a condition still false after
     * about ten seconds fails the assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(10)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }
}
