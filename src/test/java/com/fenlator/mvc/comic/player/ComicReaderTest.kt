/*
 * Robolectric tests open the comic reader for comic 3001 as the detail's read button does, then
 * check the loaded pages, the paid-chapter popup, the coin unlock and auto-scroll. open() starts
 * the app, goes online, signs in member 10001, loads the profile and calls openComicPlayer from a
 * plain FragmentActivity. It then builds the container activity from the started intent and
 * returns its single ComicPlayerFragment. Tests read recorded requests from the server returned by
 * SearchStandIn.use(). The coin test instead goes through the NovelReaderStart helpers from the
 * main screen and draws the popup to image files. tearDown clears the login and profile in
 * AccountPrefs.
 */
package com.fenlator.mvc.comic.player

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.media2.LoginData
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.novel.player.NovelReaderStart
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.Instant

/** The comic reader, opened as the comic detail's read button opens it, shows the chapter's pages from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class ComicReaderTest {

    @After
    fun tearDown() { AccountPrefs.login = null; AccountPrefs.profile = null }

    private fun open(comicId: Long, chapterId: Long, chapterIndex: Int): ComicPlayerFragment {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        // use() returns the server whose signIn reply and recorded requests the test relies on.
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        // Signed in, with the profile the app keeps after a login.
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        // The detail screen's read button opens the route from its activity (the login gate needs one).
        val detail = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openComicPlayer(detail, comicId, chapterId, chapterIndex)
        var started: Intent? = null
        // nextStartedActivity yields each intent only once, so the first non-null one is kept in
        // started for later rounds.
        waitFor { (shadowOf(detail).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        waitFor { screen.supportFragmentManager.fragments.any { it is ComicPlayerFragment } }
        // single() fails the test if the container holds more than one reader fragment.
        return screen.supportFragmentManager.fragments.filterIsInstance<ComicPlayerFragment>().single()
    }

    @Test
    fun readerLoadsTheChapterPages() {
        val player = open(3001L, 300101L, 0)
        val server = SearchStandIn.use()
        // Pages load asynchronously, so the check waits for the current fragment's adapter to have
        // any.
        waitFor { player.getCurrentFragment()?.contentAdapter?.pages?.isNotEmpty() == true }
        assertEquals("300101", server.lastRequest("/v3/detail/chapterContent")!!.param("curChapterId"))
        // Chapter 300101 has two pages, in order, each at the base URL plus
        // img/comic/300101/<n>.png.
        assertEquals(listOf("${server.baseUrl()}img/comic/300101/1.png", "${server.baseUrl()}img/comic/300101/2.png"),
            player.getCurrentFragment()!!.contentAdapter!!.pages.map { it.url })
    }

    @Test
    fun paidChapterOpensTheUnlockPopupInstead() {
        // Chapter 300102 at index 1 is paid: its content is requested, but memberPopup is shown
        // instead of pages.
        val player = open(3001L, 300102L, 1)
        val server = SearchStandIn.use()
        waitFor { player.memberPopup != null }
        assertEquals("300102", server.lastRequest("/v3/detail/chapterContent")!!.param("curChapterId"))
        // lastPopupChapterId records which chapter the popup was opened for.
        assertEquals(300102L, player.lastPopupChapterId)
        // isNullOrEmpty passes when there is no fragment or adapter as well as when the page list
        // is empty.
        assertTrue(player.getCurrentFragment()?.contentAdapter?.pages.isNullOrEmpty())
        // The popup shows the member's coin balance (50 in the stand-in's seed).
        waitFor { player.memberPopup!!.binding.memberBalance.text.contains("50") }
    }

    /** From MainActivity, a member with 50 coins touches comic 3001's paid chapter "String"; the coin popup pays 6 of them and the chapter's pages load. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun coinUnlockPaysAndLoadsThePaidChapter() {
        NovelReaderStart.signIn("13900103043")
        // The member object is kept so the last assertion can read its bambooBeanBalance after the
        // payment.
        val member = NovelReaderStart.member().apply { addProperty("bambooBeanBalance", 50) }
        val detail = NovelReaderStart.detailFromMain("/waqu/v2/comic/detail", 3001L, WaquV2ComicDetailActivity::class.java)
        // The catalogue must hold its 3 chapters before its rows are read.
        waitFor { detail.catalogAdapter.itemCount == 3 }
        val rows = detail.binding.comicCatalogList.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        // The row is found by its title text, "String", and tapped through the detail window's
        // decor view.
        StartTest.tap(detail.window.decorView, rows.first { it.findViewById<TextView>(R.id.title).text.toString() == "String" })
        val player = NovelReaderStart.reader(detail, ComicPlayerFragment::class.java)
        // A height above zero means the gold-coin view has been laid out; coinPopup is handed that
        // view.
        waitFor { (player.memberPopup?.binding?.memberGoldCoin?.height ?: 0) > 0 }
        val screen = player.requireActivity()
        val popup = NovelReaderStart.coinPopup(screen, player.memberPopup!!.binding.memberGoldCoin)
        val window = popup.binding.root.rootView
        // Draws the popup's window at 320x470 and 360x780 into PNG files under target; NATIVE
        // graphics mode makes that real drawing possible.
        for ((w, h) in listOf(320 to 470, 360 to 780)) NovelReaderStart.draw(screen, w, h, "target/comic-coin-popup-$w.png", window)
        assertEquals(listOf("Balance: 50 coins", "Pay 6 coins"), listOf(popup.binding.goldBalance, popup.binding.goldSubmit).map { it.text.toString() })
        StartTest.tap(window, popup.binding.goldSubmit)
        // The unlock counts as done only when chapter 300102 shows its 2 pages and the popup has
        // closed.
        waitFor { player.getCurrentFragment()?.takeIf { it.chapterId == 300102L }?.contentAdapter?.pages?.size == 2 && !popup.isShow }
        // 50 coins minus the 6 paid leaves 44.
        assertEquals(44, member.get("bambooBeanBalance").asInt)
    }

    /** Auto-scroll, switched on in the reader's settings ("More"), scrolls the pages; its panel's toggle pauses it. */
    @Test
    fun autoScrollFromTheSettingsScrollsAndPauses() {
        val player = open(3001L, 300101L, 0)
        waitFor { player.getCurrentFragment()?.contentAdapter?.pages?.isNotEmpty() == true }
        val b = player.binding
        // The two buttons read what they do: the next chapter and the comments.
        assertEquals(listOf("Next chapter", "Comments"), listOf(b.cacheButton, b.settingsButton).map { it.text.toString() })
        // More opens a dialog; tap then finds the settings row, and after it the auto-scroll row,
        // by text prefix.
        b.moreButton.performClick()
        tap(player.getString(R.string.novel_player_tip_settings))
        tap(player.getString(R.string.comic_auto_scroll_label))
        waitFor { b.autoScrollPanel.visibility == View.VISIBLE }
        val pages = player.getCurrentFragment()!!.readerController.recyclerView
        // A vertical scroll offset above zero shows that auto-scroll has moved the pages.
        waitFor { pages.computeVerticalScrollOffset() > 0 }
        b.autoScrollToggleButton.performClick()
        // The toggle now reads Resume, so it is paused.
        assertEquals("Resume", b.autoScrollToggleButton.text.toString())
        val at = pages.computeVerticalScrollOffset()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After a further second of looper time, the offset must be unchanged while paused.
        assertEquals(at, pages.computeVerticalScrollOffset())
    }

    /** Taps the row of the latest dialog whose text starts with [text]. */
    private fun tap(text: String) {
        // Depth-first search for the first clickable TextView whose text starts with text; other
        // views and unmatched leaves give null.
        fun find(view: View): View? = when {
            view is TextView && view.isClickable && view.text.toString().startsWith(text) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // !! fails the test if no row matches; idle() then runs what the click posted, so any next
        // dialog is shown before the next lookup.
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Advances the main looper by 50 ms and sleeps 5 ms per round until the condition holds or ten
     * seconds pass; the final assertTrue fails on timeout.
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
