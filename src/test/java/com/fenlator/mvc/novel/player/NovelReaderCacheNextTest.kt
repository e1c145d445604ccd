/*
 * Opens the novel reader on a chapter through NovelReaderStart and taps the info dialog's
 * cache-next action. The test then follows the result into the offline database, the reader's
 * state, a toast, and finally the mine page's downloads list. keys records the offline keys for
 * chapters 200102 and 200103 of novel 2001. tearDown uses them to delete those jobs and the
 * business's tasks for the task's owner, then signs out. Each step waits on its condition through
 * waitFor before asserting.
 */
package com.fenlator.mvc.novel.player

import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.novel.player.NovelReaderStart.open
import com.fenlator.mvc.novel.player.NovelReaderStart.pageText
import com.fenlator.mvc.novel.player.NovelReaderStart.waitFor
import com.fenlator.offline.AssetKind
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineRepository
import com.fenlator.storage.db.MusicDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The info dialog's "download next chapters" caches the readable chapters after the current one on the device; the mine page's downloads tab then lists the novel. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NovelReaderCacheNextTest {

    /**
     * Filled inside the test, so tearDown deletes only what the test recorded; when the list is
     * empty, the task deletion is skipped.
     */
    private val keys = mutableListOf<OfflineAssetKey>()

    @After
    fun tearDown() {
        runBlocking {
            keys.forEach { OfflineRepository().deleteJob(it) }
            keys.firstOrNull()?.let { OfflineRepository().deleteTasksByBusiness(2, 2001L, it.ownerUserId) }
        }
        AccountPrefs.login = null; AccountPrefs.profile = null
    }

    @Test
    fun nextChaptersAreCached() {
        val player = open(2001L, 200101L, 0)
        // The paid chapter is recorded too, so cleanup covers it even though no task is expected
        // for it.
        keys += listOf(200102L, 200103L).map { OfflineAssetKey(2, 2001L, it, AssetKind.NOVEL_CHAPTER) }
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true }
        waitFor { player.viewModel.state.value.detail != null }
        player.viewBinding.settingsButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<android.view.View>(R.id.novel_info_dialog_cache_next).performClick()

        val dao = MusicDatabase.getInstance(RuntimeEnvironment.getApplication()).offlineDao()
        // getTask suspends, so runBlocking wraps it inside the wait; the first following chapter's
        // task must reach COMPLETED.
        waitFor { runBlocking { dao.getTask(keys[0].buildKey()) }?.status == "COMPLETED" }
        waitFor { 200102L in player.viewModel.state.value.cachedChapterIds }
        // The count of 1 matches the single readable chapter that was cached.
        waitFor { toast() == "1 chapters downloaded" }
        // Only asset paths that exist as files are read, so an asset row without a written file
        // cannot satisfy the check below.
        val files = runBlocking { dao.getAssetsForTask(keys[0].buildKey()) }.map { File(it.localPath) }.filter { it.isFile }
        assertTrue(files.any { it.readText().contains("By dawn the copied map showed a ninth gate") })
        // The paid chapter after it is not readable, so it is not cached.
        assertEquals(null, runBlocking { dao.getTask(keys[1].buildKey()) })

        // From the main screen, the mine page's downloads tab lists the novel's tasks.
        val main = org.robolectric.Robolectric.buildActivity(com.fenlator.main.MainActivity::class.java).setup().get()
        waitFor { main.tabs.isNotEmpty() }
        // buttons[3] is the bar button that leads to MineFragment in the wait below.
        main.binding().bottomTabBar.buttons[3].performClick()
        var mine: com.fenlator.mvc.mine.home.MineFragment? = null
        // The current pager page's fragment is cast and kept; until it is a resumed MineFragment,
        // the cast yields null and the wait repeats.
        waitFor { (main.tabs[main.binding().viewPager.currentItem].fragment as? com.fenlator.mvc.mine.home.MineFragment).also { mine = it }?.isResumed == true }
        val tab = mine!!.binding.tabLayout.getTabAt(2)!!
        assertEquals("Downloads", tab.text.toString())
        tab.view.performClick()
        var list: androidx.recyclerview.widget.RecyclerView? = null
        waitFor {
            // The downloads page's view is null until it is created, so the lookup is repeated on
            // every try.
            list = mine!!.fragments[2].view?.findViewById(R.id.localCacheList)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        // Measuring and laying out by hand at 480 by 1600 makes the rows exist as children before
        // they are read.
        list!!.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 480, 1600)
        val row = list!!.getChildAt(0)
        assertEquals("Novel", row.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        assertEquals("The Ninth Gate of Yun", row.findViewById<android.widget.TextView>(R.id.tvSubtitle).text.toString())
    }

    /** The text of the latest toast (ToastUtils shows it in a layout of its own). */
    private fun toast(): String? {
        // Searches the view depth first and returns the first TextView, or null when there is no
        // toast or no text view.
        fun find(v: android.view.View?): android.widget.TextView? = v as? android.widget.TextView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowToast.getLatestToast()?.view)?.text?.toString()
    }
}
