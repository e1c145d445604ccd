/*
 * Once the user confirms, deletes the cached image files on the IO dispatcher, then clears Glide's
 * memory cache, shows a toast with the outcome and refreshes the storage figures.
 */
package com.fenlator.main

import com.fenlator.R
import com.bumptech.glide.Glide
import com.fenlator.storage.OfflineStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 确认后执行清空图片缓存。
 * 先在 IO 线程清理图片缓存，再清理 Glide 内存缓存，然后提示清理结果并刷新统计。
 */
internal suspend fun SettingsActivity.SettingsFragment.ConfirmClearImageCacheCoroutine(
    size: Long
) {
    val cleared = withContext(Dispatchers.IO) {
        OfflineStorage.clearImageCacheFiles(requireContext())
    }
    // Any error while clearing Glide's memory cache is swallowed, so the message depends only on
    // whether the file deletion succeeded.
    runCatching {
        Glide.get(requireContext().applicationContext).clearMemory()
    }
    val message = if (cleared) {
        getString(R.string.settings_clear_cache_success, SettingsActivity.SettingsFragment.formatSize(size))
    } else {
        getString(R.string.settings_clear_cache_fail)
    }
    com.blankj.utilcode.util.ToastUtils.showShort(message)
    refreshStorageInfo()
}
