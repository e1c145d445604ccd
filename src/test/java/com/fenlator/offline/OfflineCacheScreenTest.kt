/*
 * Drives the offline cache screen under Robolectric. Each test seeds task rows through
 * OfflineRepository or the DAO and opens the screen by its route or from the main drawer. It then
 * pumps the main looper with settle until the list, a dialog or the database reaches the expected
 * state, and checks rows, dialogs, toasts or stored tasks. The task helper derives a record's id,
 * progress and byte counts from one chapter and a finished count, so row labels can be asserted as
 * exact strings. Most tests delete what they seeded, in a finally block or at their end, because
 * the database is shared.
 */
package com.fenlator.offline

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.offline.entity.OfflineAssetEntity
import app.offline.entity.OfflineTaskEntity
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.databinding.ItemOfflineTaskBinding
import com.fenlator.main.MainActivity
import com.fenlator.main.OnlinePageTest
import com.fenlator.main.StartTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.storage.db.MusicDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The offline cache manager, opened by its route, lists the stored tasks and clears a group. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class OfflineCacheScreenTest : OnlinePageTest() {

    /**
     * Each call advances the main looper five times by one second, with a 50 ms real sleep between
     * steps, so work on other threads can post back. Callers loop on it until a condition holds,
     * and the loop itself never fails; the assertions after it do.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }

    /**
     * The id has the shape 1_<businessId>_<chapterId>_DRAMA_AUDIO. The done count drives three
     * fields together: done = 1 gives progress 50, 1 of 2 files and 1,048,576 bytes, and done = 2
     * gives 100, 2 of 2 and 2,097,152 bytes. updatedAt is also used as createdAt.
     */
    private fun task(businessId: Long, chapterId: Long, title: String, status: String, done: Int, updatedAt: Long) =
        OfflineTaskEntity("1_${businessId}_${chapterId}_DRAMA_AUDIO", 0L, 1, businessId, chapterId, "DRAMA_AUDIO", title,
            status = status, progress = done * 50, totalCount = 2, finishedCount = done, downloadedBytes = done * 1024L * 1024,
            createdAt = updatedAt, updatedAt = updatedAt)

    /**
     * Two tasks with different business ids form two groups, and only the one picked in the
     * overview dialog must disappear.
     */
    @Test
    fun cacheScreenListsTasksAndClearsAGroup() {
        val app = StartTest().startApp() as android.app.Application
        val repository = OfflineRepository()
        runBlocking {
            // The updatedAt of 2,000 against 1,000 puts this row first in the order the assertions
            // expect.
            repository.saveRecord(task(1003L, 100301L, "The Lighthouse Keeper", "PAUSED", 1, 2_000L))
            repository.saveRecord(task(1004L, 100401L, "Letters to June", "FAILED", 1, 1_000L))
        }

        // navigate only records the activity start on the application's shadow, so the next line
        // builds the container from that recorded intent.
        Router.build(app).path("/offline/cache").navigate()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        // single() fails the test if the container hosts no OfflineCacheFragment or more than one.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // This waits up to 50 settle rounds for both groups to reach the adapter.
        for (i in 1..50) if ((list.adapter?.itemCount ?: 0) < 2) settle()
        // The list is laid out at a fixed 480 by 1600 so that child views exist for both rows; the
        // binding below reads these children, not the adapter.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        val rows = (0 until list.childCount).map { ItemOfflineTaskBinding.bind(list.getChildAt(it)) }
        // Each label reads one task per group, 1 of 2 files done and 50 percent, which follows
        // from task(..., done = 1) with a total count of 2.
        assertEquals(listOf("The Lighthouse Keeper · 1 tasks, 1/2 done, 50%", "Letters to June · 1 tasks, 1/2 done, 50%"),
            rows.map { it.tvDuration.text.toString() })
        assertEquals(listOf(50, 50), rows.map { it.progressBar.progress })

        // The summary opens the cache overview; its group row opens the group, whose "clear" deletes it.
        fragment.requireView().findViewById<android.view.View>(R.id.tv_summary).performClick()
        settle()
        // The cast fails the test if the latest dialog is not an android.app.AlertDialog.
        val overview = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(overview).clickOnItem(2)
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        // This reads the stored tasks for user 0 straight from the DAO, bypassing the screen.
        fun stored() = runBlocking { MusicDatabase.getInstance(app).offlineDao().getTasksForUser(0L) }
        // More than one stored task means the clear has not landed yet.
        for (i in 1..20) if (stored().size > 1) settle()
        val stored = stored()
        // Only the FAILED group remains, so the clear removed the group chosen in the overview and
        // left the other one.
        assertEquals(listOf("Letters to June"), stored.map { it.title })
        fun summary() = fragment.requireView().findViewById<android.widget.TextView>(R.id.tv_summary).text.toString()
        // The summary text updates only after the database change, so it is polled separately from
        // the stored rows.
        for (i in 1..20) if (summary() != "1 items, 0 B") settle()
        assertEquals("1 items, 0 B", summary())
    }

    /** Opened from the drawer with more rows than fit, the filters and the summary stay on screen above the list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun filtersAndSummaryStayAboveALongList() {
        // Only the application from startOnline is kept.
        val (app, _) = startOnline()
        // Twenty distinct business ids make twenty groups, and updatedAt grows with it, so "Title
        // 20" is the newest row and is expected first.
        val tasks = (1..20).map { task(2000L + it, 200000L + it, "Title $it", "PAUSED", 1, it * 1_000L) }
        runBlocking { tasks.forEach { OfflineRepository().saveRecord(it) } }
        // The twenty rows are deleted in finally so later tests sharing the database never see
        // them, even when an assertion fails.
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // In the drawer, the tv_novel_desc view opens the cache screen; the next lines find
            // its fragment in the started container.
            main.binding().navigationView.findViewById<android.view.View>(R.id.tv_novel_desc).performClick()
            val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val view = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single().requireView()
            val list = view.findViewById<RecyclerView>(R.id.recyclerView)
            for (i in 1..50) if ((list.adapter?.itemCount ?: 0) < 20) settle()
            // The same checks run at two window sizes; the second one is shorter.
            for ((w, h) in listOf(360 to 780, 320 to 470)) {
                drawScreen(screen, w, h, "target/offline-cache-$w.png")
                val summary = view.findViewById<android.view.View>(R.id.tv_summary)
                for (control in listOf(view.findViewById<android.view.View>(R.id.rg_filter), summary)) {
                    // Both the filter group and the summary must have a height and end within the
                    // window's decor view, not be pushed below it by the list.
                    assertTrue(control.height > 0 && top(control) + control.height <= screen.window.decorView.height)
                }
                // The list must start at or below the summary's bottom edge and still have a
                // height.
                assertTrue(top(list) >= top(summary) + summary.height && list.height > 0)
                // A row starts with its title line, not with blank space.
                val row = list.getChildAt(0) as android.view.ViewGroup
                // The first visible child of row 0 must be a TextView holding the title line; a
                // visible view of another type throws on the cast.
                assertEquals("Title 20 · 1 tasks, 1/2 done, 50%", (0 until row.childCount).map { row.getChildAt(it) }.first { it.visibility == android.view.View.VISIBLE }.let { (it as android.widget.TextView).text.toString() })
            }
        } finally {
            // Rows are removed by the same task ids that task() built.
            runBlocking { tasks.forEach { MusicDatabase.getInstance(app).offlineDao().deleteTask(it.taskId) } }
        }
    }

    /** A member with no downloads opens the page from the drawer and reads that there is nothing in it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun noDownloadsSaysSo() {
        val (app, _) = startOnline()
        val dao = MusicDatabase.getInstance(app).offlineDao()
        // Tasks left by other tests for user 0 are removed first, so the screen starts empty.
        runBlocking { dao.getTasksForUser(0L).forEach { dao.deleteTask(it.taskId) } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding().navigationView.findViewById<android.view.View>(R.id.tv_novel_desc).performClick()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val view = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single().requireView()
        val empty = view.findViewById<android.view.ViewGroup>(R.id.empty_view)
        // Up to 20 settle rounds are allowed for the empty view to become visible.
        for (i in 1..20) if (empty.visibility != android.view.View.VISIBLE) settle()
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            drawScreen(screen, w, h, "target/offline-cache-empty-$w.png")
            // The message is taken to be the empty view's first child.
            val words = empty.getChildAt(0) as android.widget.TextView
            assertEquals("Nothing here", words.text.toString())
            // isShown requires the TextView and all its parents to be visible; its bottom must
            // also lie within the window.
            assertTrue(words.isShown && words.height > 0 && top(words) + words.height <= screen.window.decorView.height)
        }
    }

    /** A task of a group is paused, resumed (then, finished, offers no pause), put first and deleted from its row in the group's chapters. */
    @Test
    fun taskActionsPauseResumePutFirstAndDelete() {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        // The server is kept for baseUrl, which prefixes the audio file URLs below.
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        val repository = OfflineRepository()
        val dao = MusicDatabase.getInstance(app).offlineDao()
        runBlocking {
            // Both chapters share business id 1003, so they form one group: 100301 is downloading
            // and 100302 is already complete.
            repository.saveRecord(task(1003L, 100301L, "The Lighthouse Keeper", "DOWNLOADING", 1, 2_000L))
            repository.saveRecord(task(1003L, 100302L, "The Lamp", "COMPLETED", 2, 1_000L))
            // Its two files, as the download listed them (ids as the asset cache names them).
            repository.saveItems((0..1).map {
                // For it = 0 the path is audio/100101.mp3, and for it = 1 it is audio/100102.mp3.
                val url = "${server.baseUrl()}audio/10010${it + 1}.mp3"
                // The id ends with the lowercase hex MD5 of the URL, two digits per byte, after
                // the file index, for example 1_1003_100301_DRAMA_AUDIO_0_<md5>. Both assets
                // belong to chapter 100301 only.
                val md5 = java.security.MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { b -> "%02x".format(b) }
                OfflineAssetEntity("1_1003_100301_DRAMA_AUDIO_${it}_$md5", "1_1003_100301_DRAMA_AUDIO", 0L, 1, 1003L, 100301L,
                    "DRAMA_AUDIO", url, "", "audio/*", it, 0L, "", 1_000L, 1_000L)
            })
        }
        Router.build(app).path("/offline/cache").navigate()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // There is one group, so one row is awaited.
        for (i in 1..50) if ((list.adapter?.itemCount ?: 0) < 1) settle()
        // This returns null once the task row is deleted.
        fun stored(chapterId: Long) = runBlocking { dao.getTask("1_1003_${chapterId}_DRAMA_AUDIO") }
        // The group's row lists its chapters; a chapter's "More" offers its actions.
        fun actions(chapterId: Long): AlertDialog {
            // The list shows the tasks as stored.
            for (i in 1..20) if ((list.adapter as feed.FeedAdapter<*>).items.flatMap { (it as OfflineCacheGroupUiModel).tasks }.toSet() !=
                runBlocking { dao.getTasksForUser(0L) }.filter { it.businessId == 1003L }.toSet()) settle()
            // A tap on the group row opens its chapters dialog.
            list.getChildAt(0).performClick()
            settle()
            val more = ArrayList<android.view.View>()
            // findViewsWithText collects every view in the dialog whose text contains "More",
            // ignoring case. The order is taken to match the chapter order 100301, 100302.
            ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(more, "More", android.view.View.FIND_VIEWS_WITH_TEXT)
            // Any other chapter id gives index -1 and throws.
            more[listOf(100301L, 100302L).indexOf(chapterId)].performClick()
            settle()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        fun act(chapterId: Long, action: String) {
            val actions = actions(chapterId)
            // first throws if no item equals the label, so an action the dialog does not offer
            // fails the test.
            shadowOf(actions).clickOnItem((0 until actions.listView.adapter.count).first { actions.listView.adapter.getItem(it) == action })
            settle()
        }
        act(100301L, "Pause")
        for (i in 1..10) if (stored(100301L)!!.status != "PAUSED") settle()
        assertEquals("PAUSED", stored(100301L)!!.status)
        act(100301L, "Resume")
        // Resumed, it downloads again (the stand-in serves its file).
        for (i in 1..10) if (stored(100301L)!!.status != "COMPLETED") settle()
        assertEquals("COMPLETED", stored(100301L)!!.status)
        // Finished, it offers no pause.
        val finished = actions(100301L)
        // The finished chapter offers exactly these two actions in this order, with no Pause or
        // Resume.
        assertEquals(listOf("Download first", "Remove download"), (0 until finished.listView.adapter.count).map { finished.listView.adapter.getItem(it) })
        // Dismissing this dialog makes the next actions call read the dialog it opens as the
        // latest one.
        finished.dismiss()
        act(100302L, "Download first")
        for (i in 1..10) if (stored(100302L)!!.priority <= stored(100301L)!!.priority) settle()
        // "Download first" must raise 100302's priority above that of the other chapter.
        assertTrue(stored(100302L)!!.priority > stored(100301L)!!.priority)
        act(100302L, "Remove download")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        for (i in 1..10) if (stored(100302L) != null) settle()
        assertEquals(null, stored(100302L))
        // There is no finally block, so the remaining chapter's queue work is cancelled and its
        // row deleted here.
        runBlocking { OfflineDownloadQueue.cancelTask(OfflineAssetKey(0L, 1, 1003L, 100301L, AssetKind.DRAMA_AUDIO)); dao.deleteTask("1_1003_100301_DRAMA_AUDIO") }
    }

    /** A paused task whose files are no longer listed is tapped to resume; the screen says it could not be added. */
    @Test
    fun resumingATaskWithNoFilesSaysItCouldNotBeAdded() {
        val app = StartTest().startApp() as android.app.Application
        // No assets are saved for this task, so resuming it finds no files.
        val paused = task(1005L, 100501L, "Salt Roads", "PAUSED", 1, System.currentTimeMillis())
        runBlocking { OfflineRepository().saveRecord(paused) }
        try {
            Router.build(app).path("/offline/cache").navigate()
            val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            settle()
            val list = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
            for (i in 1..50) if ((list.adapter?.itemCount ?: 0) < 1) settle()
            list.getChildAt(0).performClick()
            settle()
            // The group's chapters: a tap on the paused chapter's row resumes it.
            val rows = ArrayList<android.view.View>()
            ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(rows, "Salt Roads", android.view.View.FIND_VIEWS_WITH_TEXT)
            // Several views can contain the title, so the first one with a click listener is
            // tapped.
            rows.first { it.hasOnClickListeners() }.performClick()
            // The toast's text is read from its message TextView; this returns null until a toast
            // has been shown.
            fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
            for (i in 1..10) if (toast() == null) settle()
            assertEquals("Could not add the download", toast())
        } finally {
            // The seeded task is removed even when an assertion above fails.
            runBlocking { MusicDatabase.getInstance(app).offlineDao().deleteTask(paused.taskId) }
        }
    }
}
