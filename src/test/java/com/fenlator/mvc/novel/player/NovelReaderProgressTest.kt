/*
 * Checks that reading progress survives leaving the reader. The reader opens at chapter 200101,
 * Next moves it to 200102, and finishing the activity must send a history report naming 200102. A
 * fresh activity then routes to the novel detail, whose "Continue reading" must reopen the reader
 * at 200102 and show that chapter's text. Each screen is built with Robolectric from the intent
 * the previous one recorded as started. tearDown removes that history and both progress keys so
 * later tests find no kept progress.
 */
package com.fenlator.mvc.novel.player

import androidx.appcompat.app.AppCompatActivity
import app.model2.BatchRemoveBody
import app.network.auth.NetworkModule
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.novel.player.NovelReaderStart.open
import com.fenlator.mvc.novel.player.NovelReaderStart.pageText
import com.fenlator.mvc.novel.player.NovelReaderStart.waitFor
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import prefs.Prefs

/** The reader reports the chapter last read; the novel detail's "Continue reading" opens the reader at that chapter. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NovelReaderProgressTest {

    @After
    fun tearDown() {
        // The member's history of the book and the reader's kept progress go as they came.
        runCatching { runBlocking { NetworkModule.getApiService().deleteAllHistory(BatchRemoveBody(listOf(2001L))) } }
        // commit() writes synchronously, so the keys are gone before the next test reads them.
        Prefs.store.edit().remove("novel_read_progress_2001_200101").remove("novel_read_progress_2001_200102").commit()
        AccountPrefs.login = null; AccountPrefs.profile = null
    }

    @Test
    fun lastReadChapterIsResumedFromTheDetail() {
        val player = open(2001L, 200101L, 0)
        val server = SearchStandIn.use()
        // Counting first lets the wait below drop(before) earlier reports; with 3 already logged,
        // only the 4th onward is examined.
        val before = server.requests("/v2/i/listen/history/report").size
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true }
        player.viewBinding.nextButton.performClick()
        waitFor { player.viewModel.state.value.currentChapterId == 200102L }
        // Leaving the reader keeps the chapter it was on.
        player.requireActivity().finish()
        waitFor {
            // The newest report sent since the count must carry chapterId 200102 in its JSON body.
            server.requests("/v2/i/listen/history/report").drop(before).lastOrNull()?.json()?.get("chapterId")?.asLong == 200102L
        }

        // The theme is set before setup so the plain activity can serve as the Router's starting
        // screen.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        Router.build(from).path("/waqu/v2/novel/detail").apply { intent.putExtra("id", 2001L) }.navigate()
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(WaquV2NovelDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The label turns to "Continue reading" only once the detail has loaded the kept progress.
        waitFor { detail.binding.novelReading.text.toString() == "Continue reading" }
        detail.binding.novelReading.performClick()
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        waitFor { screen.supportFragmentManager.fragments.any { it is NovelPlayerFragment } }
        // single() fails if the container holds more than one reader fragment.
        val again = screen.supportFragmentManager.fragments.filterIsInstance<NovelPlayerFragment>().single()
        // Waiting only for a non-null chapter lets the assert below report a wrong chapter by its
        // value instead of timing out.
        waitFor { again.viewModel.state.value.currentChapterId != null }
        assertEquals(200102L, again.viewModel.state.value.currentChapterId)
        waitFor { pageText(again, 200102L)?.contains("By dawn the copied map") == true }
    }
}
