/*
 * Drives the novel reader's catalogue and "Go to chapter" dialogs: on a phone through open, and on
 * a tablet layout through fromMain, both from NovelReaderStart. Each test waits for chapter
 * 200101's text and opens a dialog, then finds its list with findList. It checks the chapter names
 * and, through readsOn, that they contrast with what the dialog draws behind them. It then picks a
 * chapter and waits until the reader shows 200102. readsOn renders the dialog to a bitmap, which
 * relies on the NATIVE graphics mode set on the class.
 */
package com.fenlator.mvc.novel.player

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.activity.ActivityGuideManager
import com.fenlator.mvc.novel.player.NovelReaderStart.draw
import com.fenlator.mvc.novel.player.NovelReaderStart.fromMain
import com.fenlator.mvc.novel.player.NovelReaderStart.open
import com.fenlator.mvc.novel.player.NovelReaderStart.pageText
import com.fenlator.mvc.novel.player.NovelReaderStart.showControls
import com.fenlator.mvc.novel.player.NovelReaderStart.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The reader's catalogue button lists the novel's chapters; picking one shows that chapter's text; "Go to chapter" names it, readable. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartTest.ConfigSource::class])
class NovelReaderCatalogTest {

    @After
    fun tearDown() { AccountPrefs.login = null; AccountPrefs.profile = null; ActivityGuideManager.guideShown = false }

    @Test
    fun catalogueListsTheChaptersAndOpensThePickedOne() {
        val player = open(2001L, 200101L, 0)
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true }
        player.viewBinding.catalogButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = findList(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // Three rows, one per chapter, must be laid out before the titles are read.
        waitFor { list.childCount == 3 }
        // Each row's first child is read as its title; phone rows number their titles, as in "1.
        // Ink".
        val titles = (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
        assertEquals(listOf("1. Ink", "2. The Map", "3. Trial"), titles)
        // The other chapters' names read on the dialog.
        assertTrue(readsOn(ShadowDialog.getLatestDialog(), (list.getChildAt(2) as ViewGroup).getChildAt(0) as TextView))
        // The second row is "2. The Map", so the reader must move to chapter 200102.
        list.getChildAt(1).performClick()
        waitFor { pageText(player, 200102L)?.contains("By dawn the copied map") == true }
        assertEquals(200102L, player.viewModel.state.value.currentChapterId)

        // A touch on the progress label opens "Go to chapter"; its chapter line reads on the dialog.
        val decor = player.requireActivity().window.decorView
        // The pager is tapped only while the label is hidden, so the controls are shown before the
        // label is touched.
        if (!player.viewBinding.progressLabel.isShown) StartTest.tap(decor, player.viewBinding.pager)
        StartTest.tap(decor, player.viewBinding.progressLabel)
        val jump = ShadowDialog.getLatestDialog()
        // findViewsWithText collects views whose text contains the line, and exactly one must
        // match, in the form position/total · name.
        val line = ArrayList<View>().also { jump.window!!.decorView.findViewsWithText(it, "2/3 · The Map", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, line.size)
        assertTrue(readsOn(jump, line[0] as TextView))
        jump.dismiss()
    }

    /** Tablets: from MainActivity, a touch on the bar's "Contents" opens the catalogue; its chapter names read on screen, and a touch on one opens that chapter. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun tabletCatalogueReadsAndOpensTheTouchedChapter() {
        // The reader's scene guide is taken as shown (NovelReaderTest.addToShelfOnATabletShowsItsTip closes it by touch).
        ActivityGuideManager.guideShown = true
        val player = fromMain()
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true && player.viewModel.state.value.detail != null }
        showControls(player)
        StartTest.tap(player.requireActivity().window.decorView, player.viewBinding.catalogButton)
        // Waits on the whole chain, because the dialog, its window and its list may not exist yet;
        // any missing link counts as zero rows.
        waitFor { (ShadowDialog.getLatestDialog()?.window?.decorView?.let { findList(it) }?.childCount ?: 0) == 3 }
        val dialog = ShadowDialog.getLatestDialog()
        val decor = dialog.window!!.decorView
        draw(player.requireActivity(), 1280, 800, "target/novel-reader-catalogue-1280.png", decor)
        // Tablet rows show bare names in tvChapterTitle, unlike the numbered phone rows.
        val names = findList(decor)!!.let { list -> (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tvChapterTitle) } }
        assertEquals(listOf("Ink", "The Map", "Trial"), names.map { it.text.toString() })
        for (name in names) {
            // at is the name's top within the window; the name must lie wholly inside the decor,
            // so a 40 px name at 700 fits an 800 px decor, since 740 is no more than 800.
            val at = IntArray(2).also { name.getLocationInWindow(it) }[1]
            assertTrue(name.text.toString(), name.isShown && name.height > 0 && at >= 0 && at + name.height <= decor.height && readsOn(dialog, name))
        }
        StartTest.tap(decor, names[1])
        waitFor { pageText(player, 200102L)?.contains("By dawn the copied map") == true }
        assertEquals(200102L, player.viewModel.state.value.currentChapterId)
        // Picking a chapter also closes the dialog.
        assertTrue(!dialog.isShowing)
    }

    /** True when [text] stands apart from what [dialog] draws behind it, at the end of its row. */
    private fun readsOn(dialog: Dialog, text: TextView): Boolean {
        val decor = dialog.window!!.decorView
        // The decor must already be laid out, because createBitmap throws on a width or height of
        // 0.
        val drawn = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val row = text.parent as View
        // The sample is taken 4 px in from the row's right edge, at the text's vertical middle, so
        // it reads what is drawn behind the end of the row.
        val x = IntArray(2).also { row.getLocationInWindow(it) }[0] + row.width - 4
        val y = IntArray(2).also { text.getLocationInWindow(it) }[1] + text.height / 2
        // Luminance runs from 0 to 1: white text at 1.0 over a 0.3 background passes with a
        // difference of 0.7, but over a 0.7 background it fails with 0.3.
        return Math.abs(Color.luminance(drawn.getPixel(x, y)) - Color.luminance(text.currentTextColor)) > 0.4f
    }

    /**
     * Depth-first search that returns the first RecyclerView under the view, or null when there is
     * none.
     */
    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
