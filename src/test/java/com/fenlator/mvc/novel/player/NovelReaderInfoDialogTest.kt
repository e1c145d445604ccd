/*
 * Opens the reader on novel 2001 at chapter 200101 through NovelReaderStart.open, which also signs
 * a member in, and waits for the chapter's page text and for the view model's detail. It then
 * clicks the settings button and reads each field of the latest dialog by id. The detail wait
 * comes before the click so the dialog is checked only once there is data to fill it. tearDown
 * clears the login and profile that open stored in AccountPrefs, so the next test starts signed
 * out.
 */
package com.fenlator.mvc.novel.player

import android.view.View
import android.widget.TextView
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.novel.player.NovelReaderStart.open
import com.fenlator.mvc.novel.player.NovelReaderStart.pageText
import com.fenlator.mvc.novel.player.NovelReaderStart.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** On a phone the reader's settings button opens the book's info dialog, filled from the stand-in's detail of the novel. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NovelReaderInfoDialogTest {

    @After
    fun tearDown() { AccountPrefs.login = null; AccountPrefs.profile = null }

    @Test
    fun settingsButtonShowsTheBookInfo() {
        val player = open(2001L, 200101L, 0)
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true }
        waitFor { player.viewModel.state.value.detail != null }
        player.viewBinding.settingsButton.performClick()
        // waitFor idles the main looper in 50 ms steps for up to 10 seconds and then asserts, so a
        // dialog that never shows fails here and not on the calls below.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // Reads the text of a TextView found by id in the dialog's own window.
        fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        assertEquals("The Ninth Gate of Yun", text(R.id.tenth_text))
        assertEquals("Author: Bai Shan", text(R.id.novel_info_dialog_author_text))
        assertEquals("Category: Fantasy", text(R.id.novel_info_dialog_category_text))
        assertEquals("Completed · 3 chapters", text(R.id.novel_info_dialog_status))
        assertEquals("An apprentice scribe copies a map that rewrites the mountains.", text(R.id.novel_info_dialog_synopsis))
        assertEquals("cultivation", text(R.id.novel_info_dialog_tags))
        // The cache-next control must be laid out as visible in this dialog.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.novel_info_dialog_cache_next).visibility)
    }
}
