/*
 * Deletes every path that CacheStorage lists as temporary on the IO dispatcher, folds the results
 * into one flag, then reports the outcome in a toast and refreshes the storage figures.
 */
package com.fenlator.main

import com.fenlator.R
import com.fenlator.storage.CacheStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 确认后执行清空临时文件。
 * 在 IO 线程清理指定临时目录，根据结果提示清理完成或清理失败，并刷新存储统计。
 */
internal suspend fun SettingsActivity.SettingsFragment.ConfirmClearTemporaryFilesCoroutine(
    size: Long
) {
    // map runs over every path before all checks the results, so one failed deletion does not stop
    // the rest, and an empty list counts as success.
    val cleared = withContext(Dispatchers.IO) {
        // 不存在的文件视为已清理；全部成功才算成功
        CacheStorage.temporaryFiles(requireContext().applicationContext)
            .map { file ->
                if (file.exists()) {
                    // A directory that is only partly removed makes deleteRecursively return
                    // false, which turns the whole result into failure.
                    if (file.isDirectory) file.deleteRecursively() else file.delete()
                } else {
                    true
                }
            }
            .all { it }
    }
    val message = if (cleared) {
        getString(R.string.settings_temp_files_cleared, SettingsActivity.SettingsFragment.formatSize(size))
    } else {
        getString(R.string.settings_temp_files_clear_failed)
    }
    com.blankj.utilcode.util.ToastUtils.showShort(message)
    refreshStorageInfo()
}
