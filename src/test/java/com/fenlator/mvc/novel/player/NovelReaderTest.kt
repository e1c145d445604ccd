package com.fenlator.mvc.novel.player

import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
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
