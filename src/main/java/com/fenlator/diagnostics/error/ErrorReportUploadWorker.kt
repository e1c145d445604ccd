package com.fenlator.diagnostics.error

import android.content.Context
import android.util.Base64
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.crashreport.ErrorReportManager
import app.crashreport.HexByteFormatter
import app.crashreport.ReadyFileFilterAlt
import app.crashreport.TokenKeyMapper
import app.crashreport.UnitReportAction
import json.JsonObject
import java.io.File
import java.security.MessageDigest

/**
 * Uploads the stored error reports (pending/ *.ready, gzip JSON), oldest first. Each report is
 * moved to uploading/ while it is sent: the server gives an upload token and object key for it,
 * then takes the file under that key. A sent or rejected report is deleted; one that failed for a
 * passing reason goes back to pending and the work is retried later.
 */
class ErrorReportUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val store = ErrorReportManager(applicationContext)
        store.purgeExpired()
        val installId = applicationContext.getSharedPreferences("error_reporting", Context.MODE_PRIVATE)
            .getString("install_id", null).orEmpty()
        val client = ApiClient()
        var retry = false
        val reports = store.pendingDir.listFiles(ReadyFileFilterAlt()).orEmpty().sortedBy { it.name }
        for (ready in reports) {
            val uploading = File(store.uploadingDir, ready.name.removeSuffix(".ready") + ".uploading")
            if (!ready.renameTo(uploading)) continue
            when (val outcome = upload(client, uploading, installId)) {
                is com.fenlator.diagnostics.error.Result.Transient -> {
                    store.markReady(uploading)
                    retry = true
                }
                else -> uploading.delete()
            }
        }
        return if (retry) Result.retry() else Result.success()
    }

    private fun upload(client: ApiClient, file: File, installId: String): com.fenlator.diagnostics.error.Result<Unit> {
        val bytes = file.readBytes()
        val sha256 = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { HexByteFormatter(it) as String }
        val fileName = file.name.removeSuffix(".uploading")
        val ticket = JsonObject()
            .put(installId, "installId")
            .put(fileName, "fileName")
            .put(fileName.contains("-FATAL."), "fatal")
            .put(bytes.size, "size")
            .put(sha256, "sha256")
        val target = when (val result = client.request(TOKEN_PATH, ticket, TokenKeyMapper)) {
            is com.fenlator.diagnostics.error.Result.Success -> result.value
            is com.fenlator.diagnostics.error.Result.Transient -> return result
            is com.fenlator.diagnostics.error.Result.Permanent -> return result
        }
        val body = JsonObject()
            .put(target.token, "token")
            .put(target.key, "key")
            .put(sha256, "sha256")
            .put(Base64.encodeToString(bytes, Base64.NO_WRAP), "content")
        return client.request(UPLOAD_PATH, body, UnitReportAction)
    }

    companion object {
        const val TOKEN_PATH = "v3/diagnostics/error-reports/upload-token"
        const val UPLOAD_PATH = "v3/diagnostics/error-reports/upload"
    }
}
