/*
 * Deletes the image cache files on the IO dispatcher, then drops Glide's in-memory cache, shows a
 * success or failure toast and reloads the task list with false.
 */
package com.fenlator.offline

import com.fenlator.R
import com.bumptech.glide.Glide
import com.fenlator.storage.OfflineStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clearImageCacheCoroutine(fragment: OfflineCacheFragment, sizeBeforeClear: Long) {
    val appContext = fragment.requireContext().applicationContext
    val cleared = withContext(Dispatchers.IO) {
        OfflineStorage.clearImageCacheFiles(appContext)
    }
    // Any exception from clearing memory is swallowed, so the toast and the reload still run.
    runCatching {
        Glide.get(appContext.applicationContext).clearMemory()
    }
    val message = if (cleared) {
        // The size shown is the caller's pre-clear figure, not a measured amount of freed space.
        fragment.getString(R.string.settings_cache_clear_success, fragment.formatSize(sizeBeforeClear))
    } else {
        fragment.getString(R.string.settings_cache_clear_failed)
    }
    com.blankj.utilcode.util.ToastUtils.showShort(message)
    fragment.loadTasks(false)
}
