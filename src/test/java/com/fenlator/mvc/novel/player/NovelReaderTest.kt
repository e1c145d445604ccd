package com.fenlator.mvc.novel.player

import android.view.View
import android.view.ViewGroup
import com.fenlator.common.popup.CollectTipsPopup
import com.fenlator.common.popup.FavoritesPopup
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.activity.ActivityGuideManager
import com.fenlator.mvc.activity.ActivityGuidePopup
import com.fenlator.mvc.novel.player.NovelReaderStart.fromMain
import com.fenlator.mvc.novel.player.NovelReaderStart.open
import com.fenlator.mvc.novel.player.NovelReaderStart.pageText
import com.fenlator.mvc.novel.player.NovelReaderStart.waitFor
import com.fenlator.mvc.search.SearchStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** I2: the novel reader, opened as the novel detail's read button opens it, shows the chapter's text from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NovelReaderTest {

    @After
    fun tearDown() { AccountPrefs.login = null; AccountPrefs.profile = null }

    @Test
    fun readerShowsTheChapterText() {
        val server = SearchStandIn.use()
        val before = server.requests("/v3/detail/chapterContent").size
        val player = open(2001L, 200101L, 0)
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true }
        assertTrue(server.requests("/v3/detail/chapterContent").drop(before).any { it.param("curChapterId") == "200101" })
    }

    /** I2: on a tablet, "Add to shelf" shows its tip on screen, clear of the button, and a touch on its "Change folder" opens the folders. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun addToShelfOnATabletShowsItsTip() {
        // A scene guide an earlier test of this process showed and never closed still holds the flag.
        ActivityGuideManager.guideShown = false
        val player = fromMain(2001L, "13900097002")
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
        shown(FavoritesPopup::class.java)!!.dismiss()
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
}
