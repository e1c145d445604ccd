/*
 * Registers a ContentProvider under the authority "media" that answers every query with the same
 * three audio rows. It grants the audio read permissions and opens the local library from
 * MainActivity's drawer. The intent the drawer starts is replayed into
 * MusicFragmentContainerActivity, and the test finds its LocalMusicFragment. The fragment's
 * RecyclerView is given a fixed layout so that its rows are bound. The test expects the two rows
 * flagged as music in the order they were added, with their subtitles and the item count.
 */
package com.fenlator.mvc.mine.local

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.databinding.ItemLocalSongBinding
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** The local library, opened from the main screen's drawer, lists the device's music files from the media store. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class LocalMusicScreenTest {

    /** The device's media store: its audio rows, as the system's provider answers a query. */
    class MediaStoreRows : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri, selection, args and sort, so leaving out the non-music row has to be
         * done by the app's own code from the isMusic column.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // Columns are whatever projection the caller passes; addRow throws
            // IllegalArgumentException unless that projection has exactly the ten columns filled
            // below, in the same order.
            val rows = MatrixCursor(projection)
            fun row(id: Long, title: String, artist: String, album: String, isMusic: Int) =
                rows.addRow(arrayOf(id, title, artist, album, 7L, "/sdcard/Music/$id.mp3", "$id.mp3", isMusic, 240_000L, 4_000_000L))
            row(31L, "Harbour Lights", "Mira Vale", "Tides", 1)
            // isMusic 0, blank artist and album: the only row expected to be dropped.
            row(32L, "Voice memo", "", "", 0)
            // Blank album: its subtitle shows the artist alone.
            row(33L, "Northern Road", "Ode Park", "", 1)
            return rows
        }
        /**
         * The write and type methods do nothing; only query is used.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Five one-second looper passes per call, each followed by a 50 ms sleep.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }

    @Test
    fun localLibraryListsTheMusicOnTheDevice() {
        val app = StartTest().startApp() as android.app.Application
        // "media" is MediaStore's authority, so queries on MediaStore URIs reach MediaStoreRows.
        Robolectric.setupContentProvider(MediaStoreRows::class.java, "media")
        // Both permissions are granted, so the check passes whichever one the code asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)

        // The drawer's "Local music" row on the main screen opens it.
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding().navigationView.findViewById<View>(R.id.action_local_music).performClick()
        // Replays the intent the drawer row started; nextStartedActivity also takes it off the
        // queue.
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        // single() fails when the container holds zero or more than one LocalMusicFragment.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<LocalMusicFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Up to 20 settle calls, each of five passes, until the adapter holds two items.
        for (i in 1..20) if ((list.adapter?.itemCount ?: 0) < 2) settle()
        // The list gets an explicit measure and layout at 480×1600 px so that it creates and binds
        // its child views; the rows below are read from childCount.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        val rows = (0 until list.childCount).map { ItemLocalSongBinding.bind(list.getChildAt(it)) }
        // The row not flagged as music is left out.
        assertEquals(listOf("Harbour Lights", "Northern Road"), rows.map { it.tvTitle.text.toString() })
        // Artist and album are joined by " - "; with an empty album ("Northern Road") only "Ode
        // Park" is shown.
        assertEquals(listOf("Mira Vale - Tides", "Ode Park"), rows.map { it.tvSubtitle.text.toString() })
        // Counts only the two music rows.
        assertEquals("2 items", fragment.requireView().findViewById<TextView>(R.id.tv_count).text.toString())
    }
}
