/*
 * Schedules one background upload of error reports through WorkManager. The request waits 30
 * seconds and runs only while a network connection is available. It carries a fixed tag and a
 * unique name.
 */
package app.crashreport

import android.app.Application
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenlator.diagnostics.error.ErrorReportUploadWorker
import java.util.concurrent.TimeUnit

object ErrorReportScheduler {

    fun enqueueUpload(context: Application) {
        val constraints =
            Constraints.Builder()
                .setRequiredNetworkType(
                    NetworkType.CONNECTED
                )
                .build()

        val request =
            OneTimeWorkRequest.Builder(ErrorReportUploadWorker::class.java)
                .setConstraints(constraints)
                .setInitialDelay(
                    30L,
                    TimeUnit.SECONDS
                )
                .addTag(
                    "error-report-upload"
                )
                .build()

        // With KEEP, a call made while a request under this name is still pending or running
        // leaves that request in place and drops the new one.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "error-report-upload",
                ExistingWorkPolicy.KEEP,
                request
            )
    }

}
