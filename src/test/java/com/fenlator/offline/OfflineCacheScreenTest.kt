package com.fenlator.offline

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.offline.entity.OfflineTaskEntity
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.databinding.ItemOfflineTaskBinding
import com.fenlator.main.StartTest
import com.fenlator.storage.db.MusicDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** J1: the offline cache manager, opened by its route, lists the stored tasks and clears a group. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class OfflineCacheScreenTest {

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }

    private fun task(businessId: Long, chapterId: Long, title: String, status: String, done: Int, updatedAt: Long) =
        OfflineTaskEntity("1_${businessId}_${chapterId}_DRAMA_AUDIO", 0L, 1, businessId, chapterId, "DRAMA_AUDIO", title,
            status = status, progress = done * 50, totalCount = 2, finishedCount = done, downloadedBytes = done * 1024L * 1024,
            createdAt = updatedAt, updatedAt = updatedAt)

    @Test
    fun cacheScreenListsTasksAndClearsAGroup() {
        val app = StartTest().startApp() as android.app.Application
        val repository = OfflineRepository()
        runBlocking {
            repository.saveRecord(task(1003L, 100301L, "The Lighthouse Keeper", "PAUSED", 1, 2_000L))
            repository.saveRecord(task(1004L, 100401L, "Letters to June", "FAILED", 1, 1_000L))
        }

        Router.build(app).path("/offline/cache").navigate()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        for (i in 1..50) if ((list.adapter?.itemCount ?: 0) < 2) settle()
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        val rows = (0 until list.childCount).map { ItemOfflineTaskBinding.bind(list.getChildAt(it)) }
        assertEquals(listOf("The Lighthouse Keeper · 1 tasks, 1/2 done, 50%", "Letters to June · 1 tasks, 1/2 done, 50%"),
            rows.map { it.tvDuration.text.toString() })
        assertEquals(listOf(50, 50), rows.map { it.progressBar.progress })

        // The summary opens the cache overview; its group row opens the group, whose "clear" deletes it.
        fragment.requireView().findViewById<android.view.View>(R.id.tv_summary).performClick()
        settle()
        val overview = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(overview).clickOnItem(2)
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        fun stored() = runBlocking { MusicDatabase.getInstance(app).offlineDao().getTasksForUser(0L) }
        for (i in 1..20) if (stored().size > 1) settle()
        val stored = stored()
        assertEquals(listOf("Letters to June"), stored.map { it.title })
        fun summary() = fragment.requireView().findViewById<android.widget.TextView>(R.id.tv_summary).text.toString()
        for (i in 1..20) if (summary() != "1 items, 0 B") settle()
        assertEquals("1 items, 0 B", summary())
    }
}
