/*
 * Removes offline cache entries for a list of asset keys. It first cancels their downloads, then
 * deletes each key through the fragment's repository while adding up the bytes and files freed. At
 * the end it shows one toast for the whole batch and clears the fragment's deleting state.
 */
package com.fenlator.mvc.mine.local

import android.widget.Toast
import com.fenlator.R
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineDownloadQueue
import app.format.DurationFormatter

class DeleteLocalCacheJob(
    private val keys: List<OfflineAssetKey>,
    private val fragment: LocalMusicFragment2
) {
    suspend fun run() {
        // Every download is cancelled before the first deletion starts.
        keys.forEach(OfflineDownloadQueue::cancelTask)
        var freed = 0L
        var files = 0
        var failed = false
        keys.forEach { k ->
            val r = fragment.offlineRepository().deleteJob(k)
            if (r.success) {
                freed += r.deletedBytes
                files += r.deletedFiles
            } else {
                failed = true
            }
        }
        // One failure shows the failure toast and drops the freed totals. Deleting state is reset
        // in both cases.
        if (failed) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.local_delete_failed),
                Toast.LENGTH_SHORT
            ).show()
            fragment.setDeleting(false)
        } else {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.local_delete_success, files, DurationFormatter.format(freed.coerceAtLeast(0L))),
                Toast.LENGTH_SHORT
            ).show()
            fragment.setDeleting(false)
        }
    }
}
