package com.fenlator.mvc.novel.player

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenlator.common.popup.CollectTipsPopup
import com.fenlator.common.popup.FavoritesPopup
import com.fenlator.common.popup.GoldCoinBuyPopup
import com.fenlator.main.StartTest
import com.fenlator.mvc.comment.CommentApi
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.activity.ActivityGuideManager
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.activity.ActivityGuidePopup
import com.fenlator.mvc.novel.player.NovelReaderStart.coinPopup
import com.fenlator.mvc.novel.player.NovelReaderStart.draw
import com.fenlator.mvc.novel.player.NovelReaderStart.fromMain
import com.fenlator.mvc.novel.player.NovelReaderStart.open
import com.fenlator.mvc.novel.player.NovelReaderStart.pageText
import com.fenlator.mvc.novel.player.NovelReaderStart.showControls
import com.fenlator.mvc.novel.player.NovelReaderStart.waitFor
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.ui.popup.WaquV2CommentFunctionPopup
import com.fenlator.ui.popup.WaquV2NovelCatalogPopup
import com.fenlator.ui.popup.WaquV2NovelSettingsPopup
import com.lxj.xpopup.core.BasePopupView
import app.network.auth.NetworkModule
import kotlinx.coroutines.runBlocking
import model.CommentItem
import model.CommentLikeRequest
import model.CommentRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The novel reader, opened as the novel detail's read button opens it, shows the chapter's text from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NovelReaderTest {

    @After
    fun tearDown() { AccountPrefs.login = null; AccountPrefs.profile = null; ActivityGuideManager.guideShown = false }

    @Test
    fun readerShowsTheChapterText() {
        val server = SearchStandIn.use()
        val before = server.requests("/v3/detail/chapterContent").size
        val player = open(2001L, 200101L, 0)
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true }
        assertTrue(server.requests("/v3/detail/chapterContent").drop(before).any { it.param("curChapterId") == "200101" })
    }

    /** On a tablet, "Add to shelf" shows its tip on screen, clear of the button, and a touch on its "Change folder" opens the folders. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun addToShelfOnATabletShowsItsTip() {
        // A scene guide an earlier test of this process showed and never closed still holds the flag.
        ActivityGuideManager.guideShown = false
        val player = fromMain("13900097002")
        val decor = player.requireActivity().window.decorView as ViewGroup
        fun <P> shown(type: Class<P>, view: View = decor): P? = if (type.isInstance(view)) type.cast(view)
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(type, g.getChildAt(it)) } }
        // The reader's scene guide comes up first; "Later" closes it.
        waitFor { (shown(ActivityGuidePopup::class.java)?.binding?.layout3?.height ?: 0) > 0 }
        StartTest.tap(decor, shown(ActivityGuidePopup::class.java)!!.binding.layout3)
        val add = player.viewBinding.subscribeText!!
        if (!add.isShown) StartTest.tap(decor, player.viewBinding.pager)
        waitFor { add.isShown && add.text.toString() == "Add to shelf" }
        StartTest.tap(decor, add)
        waitFor { shown(CollectTipsPopup::class.java)?.isShow == true }
        val change = shown(CollectTipsPopup::class.java)!!.binding.collectAlter
        val at = IntArray(2).also { change.getLocationInWindow(it) }[1]
        val button = IntArray(2).also { add.getLocationInWindow(it) }[1]
        assertTrue("$at", at >= 0 && at + change.height <= decor.height && (at + change.height <= button || at >= button + add.height))
        StartTest.tap(decor, change)
        waitFor { shown(FavoritesPopup::class.java)?.isShow == true }
        // The folders load before the popup is closed, so no answer reaches the next test's set-up.
        val folders = shown(FavoritesPopup::class.java)!!
        waitFor { folders.favoritesAdapter.data.isNotEmpty() }
        folders.dismiss()
    }

    @Test
    fun paidChapterOpensTheUnlockPopupInstead() {
        val player = open(2001L, 200103L, 2)
        waitFor { player.memberBuyPopup != null }
        assertEquals(200103L, player.unlockedChapterId)
        val page = player.childFragmentManager.fragments.filterIsInstance<NovelPlayerChapterFragment>()
            .firstOrNull { it.arguments?.getLong("chapter_id") == 200103L }?.binding?.tvContent
        assertTrue(page?.text?.contains("The elders") != true)
        // The popup shows the member's coin balance (50 in the stand-in's seed).
        waitFor { player.memberBuyPopup!!.binding.memberBalance.text.contains("50") }
    }

    /** A member with 50 coins: the coin popup reads them and "Pay 5 coins"; a touch on it pays (50 down to 45) and the chapter's text shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun coinUnlockPaysAndShowsTheTrialChapter() {
        val (player, popup) = trialCoinPopup("13900103041", 50)
        val window = popup.binding.root.rootView
        for ((w, h) in listOf(320 to 470, 360 to 780)) draw(player.requireActivity(), w, h, "target/novel-coin-popup-$w.png", window)
        assertEquals(listOf("Balance: 50 coins", "Pay 5 coins"), listOf(popup.binding.goldBalance, popup.binding.goldSubmit).map { it.text.toString() })
        StartTest.tap(window, popup.binding.goldSubmit)
        waitFor { pageText(player, 200103L)?.contains("The elders") == true && !popup.isShow }
        assertEquals(45, NovelReaderStart.member().get("bambooBeanBalance").asInt)
    }

    /** A member with no coins: the coin popup reads "Not enough coins, top up"; a touch on it (200004) opens the coin store. */
    @Test
    fun coinPopupWithTooFewCoinsOpensTheCoinStore() {
        val (player, popup) = trialCoinPopup("13900103042", 0)
        assertEquals(listOf("Balance: 0 coins", "Not enough coins, top up"), listOf(popup.binding.goldBalance, popup.binding.goldSubmit).map { it.text.toString() })
        StartTest.tap(popup.binding.root.rootView, popup.binding.goldSubmit)
        waitFor { NovelReaderStart.shown(player.requireActivity(), PlayMediaBuyPopup::class.java)?.takeIf { it.isShow }?.buyType == PlayMediaBuyPopup.Type.COIN }
        NovelReaderStart.shown(player.requireActivity(), PlayMediaBuyPopup::class.java)!!.dismiss()
    }

    /** From MainActivity, a new member with [coins] goes Next to "Trial"; the unlock popup's coin button opens the coin popup. */
    private fun trialCoinPopup(phone: String, coins: Int): Pair<NovelPlayerFragment, GoldCoinBuyPopup> {
        ActivityGuideManager.guideShown = true
        val player = fromMain(phone)
        NovelReaderStart.member().addProperty("bambooBeanBalance", coins)
        waitFor { pageText(player, 200101L) != null }
        for (chapter in listOf(200102L, 200103L)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            showControls(player)
            StartTest.tap(player.requireActivity().window.decorView, player.viewBinding.nextButton)
            waitFor { player.viewModel.state.value.currentChapterId == chapter }
        }
        waitFor { (player.memberBuyPopup?.binding?.memberGoldCoin?.height ?: 0) > 0 }
        return player to coinPopup(player.requireActivity(), player.memberBuyPopup!!.binding.memberGoldCoin)
    }

    /** Phones: from MainActivity, a tap at the page's centre shows the bar; each control reads what it does, is a finger's size, and takes a finger's touch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun phoneBarControlsTakeATouch() {
        val (player, v) = readerWithControls()
        val bar = listOf(v.prevButton, v.catalogButton, v.settingsButton, v.commentButton, v.progressLabel, v.menuButton, v.nextButton)
        for ((w, h) in listOf(320 to 470, 360 to 780)) {
            draw(player.requireActivity(), w, h, "target/novel-reader-bar-$w.png")
            assertEquals(listOf("Prev", "Contents", "Info", "Comments", "1/3", "Settings", "Next"), bar.map { (it as TextView).text.toString() })
            assertFingerSized(bar, v.titleText, v.titleLayout!!.getChildAt(0), player.titleIcon!!)
        }
        touchesEach(player, dialogText("2. The Map"), popup(player, MediaCommentPopup::class.java), dialogText("Reader settings"))
    }

    /** Tablets: both bars shown, neither over the other; each control reads what it does; the settings guide reads next to the control that opens the reader settings. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp")
    fun tabletBarsControlsTakeATouch() {
        val (player, v) = readerWithControls()
        val screen = player.requireActivity()
        draw(screen, 1280, 800, "target/novel-reader-bars-1280.png")
        val guide = v.settingsGuide as TextView
        assertEquals("Reader settings here", guide.text.toString())
        assertEquals(listOf("Chapter", "Add to shelf", "Hide menu", "Exit"), listOf(v.tabletProgressText, v.tabletActionText, v.tabletChapterButton, v.tabletSettingsButton).map { (it as TextView).text.toString() })
        assertFingerSized(listOf(v.prevButton, v.catalogButton, v.settingsButton, v.commentButton, v.progressLabel, v.menuButton, v.nextButton,
            v.tabletChapterButton!!, v.seekBar!!, v.tabletActionText!!, v.tabletSettingsButton!!), guide, v.tabletProgressText!!)
        // The guide lies just above the reader settings control.
        val (at, settings) = rect(guide) to rect(v.menuButton)
        assertTrue(at.centerX() in settings.left..settings.right && settings.top - at.bottom in 0..8 * screen.resources.displayMetrics.density.toInt())

        touchesEach(player, popup(player, WaquV2NovelCatalogPopup::class.java), popup(player, WaquV2CommentFunctionPopup::class.java),
            popup(player, WaquV2NovelSettingsPopup::class.java))
        assertEquals(View.GONE, guide.visibility)
        // The tablet's chapter control (ChapterJumpClickListener 0) hides the controls; its leave control closes the reader.
        showControls(player)
        StartTest.tap(screen.window.decorView, v.tabletChapterButton)
        waitFor { !player.isControlsVisible() }
        showControls(player)
        StartTest.tap(screen.window.decorView, v.tabletSettingsButton)
        assertTrue(screen.isFinishing)
    }

    /** Tablets: "Newest" touched while the comments' first page still loads lists the newest first. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun tabletCommentsSortedNewestWhileTheFirstPageLoads() {
        val (player, _) = readerWithControls()
        // The member's two comments on the novel, the older one liked: most liked first and newest first differ.
        val older = runBlocking { CommentApi.api.replyComment(CommentRequest(2001L, 2, "First thoughts", null)) }.getResponseData()!!
        runBlocking {
            CommentApi.api.replyComment(CommentRequest(2001L, 2, "Second thoughts", null))
            NetworkModule.getApiService().commentLike(CommentLikeRequest(2, older.commentId))
        }
        player.showCommentPopup()
        val windows = { listOfNotNull(player.requireActivity().window.decorView, ShadowDialog.getLatestDialog()?.window?.decorView) }
        var popup: WaquV2CommentFunctionPopup? = null
        // One task at a time, until the first page (most liked first) is asked for and not yet back.
        for (i in 1..5000) {
            popup = windows().firstNotNullOfOrNull { find(it) { v -> v is WaquV2CommentFunctionPopup } } as WaquV2CommentFunctionPopup?
            if (popup?.isLoading == true) break
            shadowOf(android.os.Looper.getMainLooper()).runOneTask()
        }
        val comments = popup!!
        assertTrue(comments.isLoading)
        comments.binding.commentTime.performClick()
        waitFor { !comments.isLoading && comments.commentAdapter.data.isNotEmpty() }
        val newestFirst = runBlocking { DramaApi.getApi().getCommentList(2001L, 2, 1, 0, 8) }.getResponseData().rows.map { it.content }
        assertEquals(newestFirst, comments.commentAdapter.data.map { (it as CommentItem).content })
    }

    /** The reader from MainActivity with its controls shown; the reader's scene guide (ActivityCenterTest) is taken as shown in this process. */
    private fun readerWithControls(): Pair<NovelPlayerFragment, NovelPlayerFragment.NovelPlayerViews> {
        ActivityGuideManager.guideShown = true
        val player = fromMain()
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true && player.viewModel.state.value.detail != null }
        showControls(player)
        return player to player.viewBinding
    }

    /**
     * A touch on Next and on Previous moves the page's chapter; one on the catalogue, book info, comments, the chapter
     * number and reader settings opens each ([catalog], [comments], [settings] give what opens), closed before the next.
     */
    private fun touchesEach(player: NovelPlayerFragment, catalog: () -> Any?, comments: () -> Any?, settings: () -> Any?) {
        val v = player.viewBinding
        fun touch(control: View) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            showControls(player)
            StartTest.tap(player.requireActivity().window.decorView, control)
        }
        touch(v.nextButton)
        waitFor { player.viewModel.state.value.currentChapterId == 200102L }
        touch(v.prevButton)
        waitFor { player.viewModel.state.value.currentChapterId == 200101L }
        for ((control, opened) in listOf(v.catalogButton to catalog, v.settingsButton to dialogText("The Ninth Gate of Yun"),
            v.commentButton to comments, v.progressLabel to dialogText("Go to chapter"), v.menuButton to settings)) {
            touch(control)
            var shown: Any? = null
            waitFor { opened()?.also { shown = it } != null }
            (shown as? Dialog)?.dismiss()
            (shown as? BasePopupView)?.dismiss()
        }
    }

    /** The dialog showing [text], once it shows. */
    private fun dialogText(text: String) = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && find(it.window!!.decorView) { v -> (v as? TextView)?.text?.toString() == text } != null } }

    /** The popup of [type] showing over the reader (on its window or in a dialog of its own), once it shows. */
    private fun popup(player: NovelPlayerFragment, type: Class<*>) = {
        listOfNotNull(player.requireActivity().window.decorView, ShadowDialog.getLatestDialog()?.window?.decorView)
            .firstNotNullOfOrNull { window -> find(window) { type.isInstance(it) && (it as BasePopupView).isShow } }
    }

    private fun rect(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** Each control is a finger's size (44 dp each way or more) with its word whole on one line, and no two of them or of [others] overlap. */
    private fun assertFingerSized(controls: List<View>, vararg others: View) {
        val dp = controls[0].resources.displayMetrics.density
        for (control in controls) {
            assertTrue("$control", control.width >= 44 * dp && control.height >= 44 * dp)
            (control as? TextView)?.let { assertTrue(it.text.toString(), it.lineCount == 1 && it.layout.getLineWidth(0) <= it.width - it.totalPaddingLeft - it.totalPaddingRight) }
        }
        val rects = (controls + others).map { rect(it) }
        rects.forEachIndexed { i, r -> rects.drop(i + 1).forEach { assertFalse("$r $it", Rect.intersects(r, it)) } }
    }

    private fun find(view: View, test: (View) -> Boolean): View? = view.takeIf(test)
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }
}
