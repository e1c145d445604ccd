/*
 * Schedules one background authorization refresh through WorkManager.
 */
package com.fenlator.offline

import android.content.ContextWrapper
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object OfflineWorkScheduler {
    fun enqueueAuthorizationRefresh(context: ContextWrapper) {
        // The work runs only while a network connection exists, and no sooner than ten seconds
        // after it is enqueued.
        val request = OneTimeWorkRequest.Builder(OfflineAuthorizationRefreshWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInitialDelay(10, TimeUnit.SECONDS)
            .build()

        // KEEP with a fixed unique name means a call made while a refresh is still pending or
        // running is ignored rather than replacing it.
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            "offline-authorization-refresh",
            ExistingWorkPolicy.KEEP,
            request
        )
    }
}
