/*
 * Keeps at most one WorkManager job per offline download task by using the unique name
 * "offline-download-" plus the task id. Enqueueing builds a one-time recovery worker request that
 * carries the id as input data, and cancelling removes work by that same name. Recovery of
 * persisted tasks is delegated to a separate function that calls back into the enqueue method.
 */
package com.fenlator.offline

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.TimeUnit
import kotlin.math.max

object OfflineDownloadScheduler {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun enqueueDownloadWork(
        context: Context,
        taskId: String,
        wifiOnly: Boolean,
        novelTask: Boolean,
        initialDelaySeconds: Long = 0,
    ) {
        // A blank id is ignored, so tasks never share the bare name "offline-download-".
        if (taskId.isBlank()) return
        // A negative delay is clamped to 0. Retries back off exponentially from 10 seconds,
        // roughly 10, 20 and then 40 seconds.
        val request = OneTimeWorkRequestBuilder<OfflineDownloadRecoveryWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(
                        when {
                            // Novel tasks need no network and take precedence over the wifiOnly
                            // flag.
                            novelTask -> NetworkType.NOT_REQUIRED
                            // Wi-Fi-only tasks need an unmetered network; all other tasks need any
                            // connected network.
                            wifiOnly -> NetworkType.UNMETERED
                            else -> NetworkType.CONNECTED
                        },
                    )
                    .build(),
            )
            .setInitialDelay(max(0L, initialDelaySeconds), TimeUnit.SECONDS)
            .setInputData(workDataOf("offline_task_id" to taskId))
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .build()
        // REPLACE cancels any pending job with the same name, so enqueueing again restarts the
        // constraints and the delay.
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork("offline-download-$taskId", ExistingWorkPolicy.REPLACE, request)
    }

    fun cancelDownloadWork(context: Context, taskId: String) {
        if (taskId.isBlank()) return
        WorkManager.getInstance(context.applicationContext)
            .cancelUniqueWork("offline-download-$taskId")
    }

    /** As [cancelDownloadWork]. */
    fun cancel(context: Context, taskId: String) = cancelDownloadWork(context, taskId)

    suspend fun recoverPersistedTasks(context: Context) = recoverPersistedTasksCoroutine(context)
}
