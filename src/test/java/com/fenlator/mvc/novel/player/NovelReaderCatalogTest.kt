package com.fenlator.mvc.novel.player

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/** I2: the reader's catalogue button lists the novel's chapters; picking one shows that chapter's text. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NovelReaderCatalogTest {

    @After
    fun tearDown() { AccountPrefs.login = null; AccountPrefs.profile = null }

    @Test
    fun catalogueListsTheChaptersAndOpensThePickedOne() {
        val player = open(2001L, 200101L, 0)
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true }
        player.viewBinding.catalogButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = findList(ShadowDialog.getLatestDialog().window!!.decorView)!!
        waitFor { list.childCount == 3 }
        val titles = (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
        assertEquals(listOf("1. Ink", "2. The Map", "3. Trial"), titles)
        list.getChildAt(1).performClick()
        waitFor { pageText(player, 200102L)?.contains("By dawn the copied map") == true }
        assertEquals(200102L, player.viewModel.state.value.currentChapterId)
    }

    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
