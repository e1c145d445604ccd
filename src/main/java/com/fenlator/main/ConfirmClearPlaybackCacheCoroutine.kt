/*
 * Clears the playback cache through MusicCacheUtil on the IO dispatcher, then shows success or
 * failure in a toast and refreshes the storage figures.
 */
package com.fenlator.main

import com.fenlator.R
import com.fenlator.service.MusicCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 确认后执行清空播放缓存。
 * 在 IO 线程执行清理，根据清理结果提示成功或失败，并刷新统计。
 */
internal suspend fun SettingsActivity.SettingsFragment.ConfirmClearPlaybackCacheCoroutine(
    size: Long
) {
    val cleared = withContext(Dispatchers.IO) {
        MusicCacheUtil.clearCache(requireContext())
    }
    val message = if (cleared) {
        // The amount shown comes from the size argument, not from what was actually deleted.
        getString(R.string.settings_music_cache_cleared, SettingsActivity.SettingsFragment.formatSize(size))
    } else {
        getString(R.string.settings_music_cache_clear_failed)
    }
    com.blankj.utilcode.util.ToastUtils.showShort(message)
    refreshStorageInfo()
}
