/*
 * Asks OfflineOpener whether a task can be opened offline, using the fragment's context, its
 * repository and the related task list. It shows a "no downloaded file" toast when the answer is
 * no.
 */
package com.fenlator.mvc.mine.local

import android.widget.Toast
import com.fenlator.R
import com.fenlator.offline.OfflineOpener
import app.offline.entity.OfflineTaskEntity

class OpenLocalTaskJob(
    private val fragment: LocalMusicFragment2,
    private val task: OfflineTaskEntity,
    private val playlistTasks: List<OfflineTaskEntity>
) {
    suspend fun run() {
        val ok = OfflineOpener.canOpenOffline(
            fragment.requireContext(),
            fragment.offlineRepository(),
            task,
            playlistTasks
        )
        // Only a false result has a visible effect in this method.
        if (!ok) {
            Toast.makeText(
                fragment.requireContext(),
                R.string.local_no_downloaded_file,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
