/*
 * Binds two queue rows directly through CurrentPlaylistAdapter.onBind, with no list view involved,
 * against a PlayerControllerImpl that wraps an ExoPlayer in AudioFocusController. The controller's
 * current item decides which row is selected. A "file_path" extra decides the availability icon
 * and whether the row's button is enabled. The adapter's two callbacks record clicked positions
 * into lists, so the assertions compare positions. Cleanup destroys the controller before
 * releasing the player.
 */
package com.fenlator.main.playlist

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import com.fenlator.databinding.ItemCurrentPlaylistBinding
import com.fenlator.service.AudioFocusController
import com.fenlator.service.PlayerControllerImpl
import com.fenlator.storage.db.MusicDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The play queue sheet marks the playing row, plays a tapped row, and offers removal only for a downloaded file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CurrentQueueRowsTest {

    /**
     * The "file_path" extra is set only when a file is given, so a null file gives a row with no
     * path.
     */
    private fun episode(id: String, title: String, file: File?) = MediaItem.Builder().setMediaId(id)
        .setMediaMetadata(MediaMetadata.Builder().setTitle(title).setSubtitle("Mara Lind")
            .setExtras(Bundle().apply { if (file != null) putString("file_path", file.path) }).build())
        .build()

    @Test
    fun rowsFollowTheQueue() {
        val app = RuntimeEnvironment.getApplication()
        val player = AudioFocusController(app, ExoPlayer.Builder(app).build())
        val controller = PlayerControllerImpl(player, MusicDatabase.getInstance(app))
        // Only the first episode gets a path, and a real file is written there.
        val downloaded = File(app.cacheDir, "100101.mp3").apply { writeText("audio") }
        val first = episode("1001#100101", "The Signal", downloaded)
        val second = episode("1001#100102", "Fog", null)
        // Must run before binding, since binding reads it to mark the playing row.
        controller.setCurrentItem(first)
        val played = mutableListOf<Int>()
        val removed = mutableListOf<Int>()
        // The first callback collects tapped row positions and the second collects positions from
        // the row button.
        val adapter = CurrentPlaylistAdapter(controller, { _, pos -> played += pos }, { _, pos -> removed += pos })
        val rows = List(2) { ItemCurrentPlaylistBinding.inflate(LayoutInflater.from(app)) }

        adapter.onBind(rows[0], first, 0)
        adapter.onBind(rows[1], second, 1)

        assertTrue(rows[0].root.isSelected)
        assertFalse(rows[1].root.isSelected)
        assertEquals("The Signal", rows[0].tvTitle.text.toString())
        // Row 0 has a file, so its icon is hidden, while row 1 shows it.
        assertEquals(View.GONE, rows[0].ivAvailability.visibility)
        assertEquals(View.VISIBLE, rows[1].ivAvailability.visibility)
        assertTrue(rows[0].btnUpload.isEnabled)
        assertFalse(rows[1].btnUpload.isEnabled)
        // Each click should reach only its own callback: played gets [1] and removed gets [0].
        rows[1].root.performClick()
        rows[0].btnUpload.performClick()
        assertEquals(listOf(1), played)
        assertEquals(listOf(0), removed)
        // Destroying the controller comes before releasing the player it uses.
        controller.destroy()
        player.release()
    }
}
