/*
 * Background WorkManager job that runs the authorization manager's sync and turns any thrown error
 * into a retry or a failure.
 */
package com.fenlator.offline

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class OfflineAuthorizationRefreshWorker(
  appContext: Context,
  params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
  override suspend fun doWork(): Result {
    return runCatching {
      OfflineAuthorizationManager().syncAuthorizations()
    }.fold(
      onSuccess = { Result.success() },
      onFailure = { if (runAttemptCount < 2) Result.retry() else Result.failure() },
    )
  }
}
