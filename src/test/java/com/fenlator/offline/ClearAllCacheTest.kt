/*
 * Seeds one paused task record and opens the offline cache screen through the router. It then
 * walks the two clear-all dialogs and checks that the record left the database and that the
 * summary reads "No offline caches". settle advances the main looper and also gives other threads
 * real time. Each wait loop calls settle up to 20 times until its condition holds, and the assert
 * that follows catches a timeout.
 */
package com.fenlator.offline

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import app.offline.entity.OfflineTaskEntity
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.StartTest
import com.fenlator.storage.db.MusicDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** "clear all" on the offline cache screen deletes each cached task, its record included. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class ClearAllCacheTest {

    /**
     * Five rounds of one virtual second plus 50 ms of real sleep; the sleep lets work on other
     * threads finish between looper runs.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }

    @Test
    fun clearAllRemovesTheTaskRecords() {
        val app = StartTest().startApp() as android.app.Application
        // The id is built from site 1, business 1071, chapter 107101 and kind DRAMA_AUDIO, the
        // same fields the record below carries.
        val taskId = "1_1071_107101_DRAMA_AUDIO"
        runBlocking {
            OfflineRepository().saveRecord(OfflineTaskEntity(taskId, 0L, 1, 1071L, 107101L, "DRAMA_AUDIO", "Salt Roads",
                status = "PAUSED", progress = 0, totalCount = 1, finishedCount = 0, createdAt = 3_000L, updatedAt = 3_000L))
        }
        // Owner 0L matches the ownerUserId given to the seeded record.
        fun stored() = runBlocking { MusicDatabase.getInstance(app).offlineDao().getTasksForUser(0L) }.map { it.taskId }

        Router.build(app).path("/offline/cache").navigate()
        // The router starts the activity through the application, which records it as
        // nextStartedActivity; Robolectric then builds that intent through setup.
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single()
        fun summary() = fragment.requireView().findViewById<android.widget.TextView>(R.id.tv_summary).text.toString()
        // The summary loads asynchronously, so an empty or blank text means the screen is not
        // ready yet.
        for (i in 1..20) if (summary() == "No offline caches" || summary().isBlank()) settle()
        assertNotEquals("No offline caches", summary())

        // The summary opens the overview; its "clear all" asks once more, and the answer deletes every task.
        fragment.requireView().findViewById<android.view.View>(R.id.tv_summary).performClick()
        for (i in 1..20) if (ShadowDialog.getLatestDialog() == null) settle()
        val overview = ShadowDialog.getLatestDialog() as AlertDialog
        overview.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the latest dialog is no longer the overview, meaning the confirmation has
        // opened.
        for (i in 1..20) if (ShadowDialog.getLatestDialog() === overview) settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        // The delete runs off the main thread, so the database is polled.
        for (i in 1..20) if (taskId in stored()) settle()
        assertEquals(emptyList<String>(), stored().filter { it == taskId })
        for (i in 1..20) if (summary() != "No offline caches") settle()
        assertEquals("No offline caches", summary())
    }
}
