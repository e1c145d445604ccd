/*
 * Clears the playback cache on the IO dispatcher, shows a toast and reloads the task list with
 * false.
 */
package com.fenlator.offline

import com.fenlator.R
import com.fenlator.service.MusicCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clearPlaybackCacheCoroutine(fragment: OfflineCacheFragment, sizeBeforeClear: Long) {
    val cleared = withContext(Dispatchers.IO) {
        MusicCacheUtil.clearCache(fragment.requireContext())
    }
    // The success toast reports the size the caller passed in; on failure no size is shown.
    if (cleared) {
        com.blankj.utilcode.util.ToastUtils.showShort(fragment.getString(R.string.settings_playback_cache_clear_success, fragment.formatSize(sizeBeforeClear)))
    } else {
        com.blankj.utilcode.util.ToastUtils.showShort(fragment.getString(R.string.settings_playback_cache_clear_failed))
    }
    // The reload runs whether or not clearing succeeded.
    fragment.loadTasks(false)
}
