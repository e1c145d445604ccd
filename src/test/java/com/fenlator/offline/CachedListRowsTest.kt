/*
 * Renders offline list rows through FeedAdapter into a real RecyclerView and checks the bound text
 * and the click callbacks. show attaches the adapter, submits the items, then measures and lays
 * out the list at 480x800 so that its rows exist as children. Each test binds the row's view
 * binding to a child view, reads its widgets, clicks the row and checks what the callback
 * received.
 */
package com.fenlator.offline

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.offline.entity.SongEntity
import com.fenlator.databinding.ItemLocalSongBinding
import com.fenlator.databinding.ItemOfflineTaskBinding
import com.fenlator.mvc.mine.local.LocalSongCallbacks
import com.fenlator.mvc.mine.local.LocalSongItemBinder
import feed.FeedAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rows of the offline lists, registered on the feed adapter as their pages register them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CachedListRowsTest {

    /**
     * Without the measure and layout passes the RecyclerView creates no children, and getChildAt
     * would return null.
     */
    private fun <T> show(adapter: FeedAdapter<T>, items: List<T>): RecyclerView {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        adapter.submit(items)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list
    }

    /** A cache group shows its task counts, progress and downloaded size; a tap opens its actions. */
    @Test
    fun cacheGroupRowShowsProgressAndOpensActions() {
        // The binder's tap callback stores the tapped model here so the test can compare it
        // afterwards.
        var managed: OfflineCacheGroupUiModel? = null
        val adapter = FeedAdapter<OfflineCacheGroupUiModel>()
        adapter.register(OfflineTaskItemBinder { managed = it }, ItemOfflineTaskBinding::class, OfflineCacheGroupUiModel::class)
        // "0 tasks" in the expected text follows the empty task list, while "3/4 done" and "75%"
        // come from finishedCount, totalCount and progress.
        val group = OfflineCacheGroupUiModel(1, 7L, "Paper Kites", "Audio drama", emptyList(), emptyMap(),
            finishedCount = 3, totalCount = 4, progress = 75, downloadedBytes = 3L * 1024 * 1024)

        val row = ItemOfflineTaskBinding.bind(show(adapter, listOf(group)).getChildAt(0))
        assertEquals("Audio drama", row.tvType.text.toString())
        assertEquals("Paper Kites · 0 tasks, 3/4 done, 75%", row.tvDuration.text.toString())
        // 3L * 1024 * 1024 is 3,145,728 bytes, which the row shows as "3.0 MB".
        assertEquals("3.0 MB", row.tvExpire.text.toString())
        assertEquals(75, row.progressBar.progress)
        row.root.performClick()
        // assertSame requires the very model instance that was bound, not an equal copy.
        assertSame(group, managed)
    }

    /** A local song shows its title and "artist - album"; a tap plays it at its place in the list. */
    @Test
    fun localSongRowPlaysItsSong() {
        // Each play is recorded as title and adapter position.
        val played = mutableListOf<Pair<String, Int>>()
        val adapter = FeedAdapter<SongEntity>()
        adapter.register(LocalSongItemBinder(object : LocalSongCallbacks {
            override fun onPlay(song: SongEntity, position: Int) { played += song.title to position }
            override fun onMore(song: SongEntity, position: Int) {}
            // The owner is a bare Fragment that is never attached to anything.
            override val owner = androidx.fragment.app.Fragment()
        }), ItemLocalSongBinding::class, SongEntity::class)

        // The second song has no artist, so its subtitle shows the album alone, "Shore", unlike
        // "Mia - Blue" for the first song.
        val list = show(adapter, listOf(SongEntity(songId = 1, title = "Rain", artist = "Mia", album = "Blue"),
            SongEntity(songId = 2, title = "Tide", album = "Shore")))
        val second = ItemLocalSongBinding.bind(list.getChildAt(1))
        assertEquals("Mia - Blue", ItemLocalSongBinding.bind(list.getChildAt(0)).tvSubtitle.text.toString())
        assertEquals("Tide", second.tvTitle.text.toString())
        assertEquals("Shore", second.tvSubtitle.text.toString())
        second.root.performClick()
        // Tapping the second row reports position 1.
        assertEquals(listOf("Tide" to 1), played)
    }
}
