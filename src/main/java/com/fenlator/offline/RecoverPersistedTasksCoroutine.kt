/*
 * Reads recoverable tasks on the IO dispatcher and reschedules download work for each one, using
 * the current Wi-Fi-only setting.
 */
package com.fenlator.offline

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.settings.AppSettings

internal suspend fun recoverPersistedTasksCoroutine(context: Context) {
    // A new repository is created on every call.
    val repository = OfflineRepository()
    withContext(Dispatchers.IO) { repository.readRecoverableTasks() }.forEach { task ->
        val assetKey = task.toOfflineAssetKey() ?: return@forEach
        // No initial delay is passed, and the REPLACE policy means any job already queued for this
        // task id is superseded.
        OfflineDownloadScheduler.enqueueDownloadWork(
            context = context,
            taskId = task.taskId,
            wifiOnly = AppSettings.offlineCacheWifiOnly,
            novelTask = assetKey.assetKind == AssetKind.NOVEL_CHAPTER,
        )
    }
}
