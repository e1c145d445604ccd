/*
 * Runs under a w800dp-h1280dp qualifier, so the reader gets its leading info page. The test opens
 * the reader, waits for the first chapter's text, and moves the pager back to item 0. It then
 * polls the player's child fragments for a NovelPlayerInfoFragment whose stats line has text. That
 * line must match a pattern that accepts any open count and any minutes but requires zero
 * downloaded chapters.
 */
package com.fenlator.mvc.novel.player

import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.novel.player.NovelReaderStart.open
import com.fenlator.mvc.novel.player.NovelReaderStart.pageText
import com.fenlator.mvc.novel.player.NovelReaderStart.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** On wide screens the reader's leading info page shows the book's reading stats, the downloaded chapters among them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w800dp-h1280dp")
class NovelReaderInfoPageTest {

    @After
    fun tearDown() { AccountPrefs.login = null; AccountPrefs.profile = null }

    @Test
    fun infoPageShowsTheStatsLine() {
        val player = open(2001L, 200101L, 0)
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true }
        // The reader swiped back to its leading page.
        player.viewBinding.pager.currentItem = 0
        // Only a fragment whose view exists counts; this returns null until the pager builds page
        // 0, so the wait below keeps retrying.
        fun info() = player.childFragmentManager.fragments.filterIsInstance<NovelPlayerInfoFragment>()
            .firstOrNull { it.view != null }
        waitFor { info()?.view?.findViewById<android.widget.TextView>(com.fenlator.R.id.tv_read_stats)?.text?.isNotEmpty() == true }
        val stats = info()!!.requireView().findViewById<android.widget.TextView>(com.fenlator.R.id.tv_read_stats).text.toString()
        // For example, "Opened 1 times, read 0 min, 0 chapters downloaded" matches. The stats text
        // is the failure message, so a mismatch shows what was drawn.
        assertTrue(stats, Regex("Opened \\d+ times, read \\d+ min, 0 chapters downloaded").matches(stats))
    }
}
