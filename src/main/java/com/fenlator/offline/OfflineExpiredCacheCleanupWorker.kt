/*
 * Deletes offline caches whose authorizations expired more than 30 days ago, run as a WorkManager
 * coroutine job, and logs how many were removed.
 */
package com.fenlator.offline

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class OfflineExpiredCacheCleanupWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // Any thrown exception becomes Result.failure(), not a retry.
        return runCatching {
            // Entries expired for more than 30 days are removed.
            val removed = OfflineRepository().removeExpiredEntries(2_592_000_000L)
            // Three removals give "count=3", logged as expired_cache_cleanup {count=3}.
            val fields = mapOf("count" to removed).entries.joinToString(",") { "${it.key}=${it.value}" }
            Log.i("OfflineDiagnostics", if (fields.isNotBlank()) "expired_cache_cleanup {$fields}" else "expired_cache_cleanup")
            Result.success()
        }.getOrElse { Result.failure() }
    }
}
