package crash

import android.app.Application
import app.crashreport.CrashReporter
import app.crashreport.ErrorReportManager
import app.crashreport.PendingFileFilter
import app.crashreport.ErrorReportScheduler

/** Turns crash reporting on and queues the upload of reports left by earlier runs. */
object CrashReportSender {
    @JvmStatic
    fun init(application: Application) {
        CrashReporter.enabled.set(true)
        val store = ErrorReportManager(application)
        store.recoverStuckUploads()
        if (store.pendingDir.listFiles(PendingFileFilter()).orEmpty().isNotEmpty()) {
            ErrorReportScheduler.enqueueUpload(application)
        }
    }
}
