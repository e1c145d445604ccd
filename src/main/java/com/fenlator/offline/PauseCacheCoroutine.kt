/*
 * Removes a download from the queue and pauses its repository job on the IO dispatcher, then
 * reports the outcome in a toast.
 */
package com.fenlator.offline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pauseCache(key: OfflineAssetKey, fragment: OfflineCacheFragment) {
    OfflineDownloadQueue.cancelTask(key)
    val repository = fragment.repository
    // An invalid key counts as a failed pause without touching the repository, although the queue
    // cancel above has already run.
    val paused = if (!repository.isValidKey(key)) false else withContext(Dispatchers.IO) {
        repository.pauseJob(key)
    }
    if (paused) {
        fragment.showToast(fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_paused))
        // Busy state is cleared only when the pause succeeded.
        fragment.setBusy(false)
    } else {
        fragment.showToast(fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_pause_failed))
    }
}
