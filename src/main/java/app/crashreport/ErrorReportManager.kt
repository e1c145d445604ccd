/*
 * Manages crash-report files under filesDir/error-reports, split into a pending and an uploading
 * folder. purgeExpired first returns uploads older than 30 minutes to pending as .ready files,
 * then deletes stale .tmp files and any pending file older than seven days. trimPending caps the
 * .ready files at 20 files and 5242880 bytes.
 */
package app.crashreport

import android.content.Context
import java.io.File
import java.util.concurrent.TimeUnit

class ErrorReportManager(
    context: Context
) {

    val pendingDir =
        File(context.filesDir, "error-reports").run {
            File(this, "pending")
        }

    val uploadingDir =
        File(context.filesDir, "error-reports").run {
            File(this, "uploading")
        }

    /**
     * mkdirs is harmless when the folders already exist, so each new instance can call it.
     */
    init {
        pendingDir.mkdirs()
        uploadingDir.mkdirs()
    }

    fun purgeExpired() {
        val now = System.currentTimeMillis()

        // 1. Move stale uploads back to pending
        recoverStuckUploads()

        // 2. Delete stale temp files
        pendingDir
            .listFiles()
            .orEmpty()
            .filter {
                it.name.endsWith(".tmp") &&
                        now - it.lastModified() >
                        TMP_MAX_AGE_MS
            }
            .forEach(File::delete)

        // 3. Delete expired pending reports
        pendingDir
            .listFiles()
            .orEmpty()
            .filter { file ->
                now - file.lastModified() >
                        // This second listing runs after the .tmp deletions and removes any old
                        // file, whatever its suffix.
                        PENDING_MAX_AGE_MS
            }
            .forEach(File::delete)
    }

    /**
     * Sorting on the boolean puts false first, so a non-fatal report from yesterday is deleted
     * before a fatal one from last week.
     */
    fun trimPending() {
        // Non-fatal reports come first, then older ones, so they are dropped first.
        val files = pendingDir
            .listFiles(PendingFileFilter())
            .orEmpty()
            .sortedWith(
                compareBy<File>(
                    { it.name.contains("-FATAL.log.gz") },
                    { it.lastModified() }
                )
            )
            .toMutableList()

        var totalBytes = files.sumOf { it.length() }

        // Both caps must hold; for example, 18 files totalling 6 MiB still lose their
        // lowest-ranked files until the total is at most 5242880 bytes.
        while (
            files.size > 20 ||
            totalBytes > 5242880L
        ) {
            val oldest =
                files.removeFirstOrNull() ?: break

            // The length is subtracted before deletion, because a deleted file reports a length of
            // 0.
            totalBytes -= oldest.length()

            oldest.delete()
        }
    }

    fun recoverStuckUploads() {
        val now = System.currentTimeMillis()

        uploadingDir
            .listFiles(UploadingFileFilter())
            .orEmpty()
            .filter {
                now - it.lastModified() >
                        UPLOADING_MAX_AGE_MS
            }
            .forEach(::markReady)
    }

    @Synchronized
    fun markReady(uploading: File) {
        if (!uploading.exists())
            return

        // Turns "a.uploading" into "a.ready" and moves it into pending; a name without that suffix
        // just gets ".ready" appended.
        val ready =
            uploading.name.removeSuffix(".uploading") + ".ready"

        uploading.renameTo(
            File(pendingDir, ready)
        )
    }

    companion object {

        val PENDING_MAX_AGE_MS =
            TimeUnit.DAYS.toMillis(7L)

        val TMP_MAX_AGE_MS =
            TimeUnit.MINUTES.toMillis(10L)

        val UPLOADING_MAX_AGE_MS =
            TimeUnit.MINUTES.toMillis(30L)
    }

}
