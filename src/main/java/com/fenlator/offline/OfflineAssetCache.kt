/*
 * Builds on-disk locations and repository records for offline assets, and fetches the optional
 * cover and subtitle files for a task. Every path comes from an OfflineAssetKey through
 * cacheKeyPath, under the app's external "offline" files directory or, when that is unavailable,
 * the internal files directory. cacheCover and cacheSubtitle check connectivity, fill a per-key
 * "_display" folder through downloadTo, then record the file through enqueueDownload. Failures
 * other than cancellation in those two are logged and swallowed. createTaskRecord and
 * validateRequest prepare and check task data for callers.
 */
package com.fenlator.offline

import android.util.Log
import com.fenlator.FmApp
import net.jalvovia.HttpClientFactory
import com.fenlator.net.manager.NetworkMonitor
import app.offline.entity.DownloadStatus
import app.offline.entity.OfflineAssetEntity
import app.offline.entity.OfflineTaskEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest

/**
 * Both dependencies have defaults, so the class can be built with no arguments; a supplied
 * OkHttpClient is used for every network fetch in downloadTo.
 */
class OfflineAssetCache(
    internal val repository: OfflineRepository = OfflineRepository(),
    private val client: OkHttpClient = HttpClientFactory.getOkHttpClient()
) {
    /**
     * Joins kind, sort index and the URL's MD5 with underscores, for example kind "image" with
     * sortIndex 3 gives "image_3_" plus 32 hex characters; unlike resolveCacheFile it adds no
     * extension.
     */
    internal fun cacheFileName(kind: String, asset: OfflineSourceAsset): String {
        return kind + "_" + asset.sortIndex + "_" + md5Hex(asset.sourceUrl)
    }

    /**
     * Creates the key's directory as a side effect and names the file "sortIndex_md5.ext", so
     * sortIndex 0 with a URL ending "/page.JPG?x=1" gives "0_" plus the hash plus ".jpg".
     */
    internal fun resolveCacheFile(key: OfflineAssetKey, asset: OfflineSourceAsset): File {
        val root = FmApp.instance.getExternalFilesDir("offline") ?: FmApp.instance.filesDir
        val dir = File(root, cacheKeyPath(key))
        // The mkdirs result is not checked; if it fails, the later write into this directory is
        // what fails.
        if (!dir.exists()) dir.mkdirs()
        val ext = fileExtension(asset.sourceUrl)
        val name = asset.sortIndex.toString() + "_" + md5Hex(asset.sourceUrl) + "." + ext
        return File(dir, name)
    }

    /**
     * Drops any query and fragment, takes the text after the last '/' and then after the last '.',
     * and keeps it only if it is 2 to 5 letters or digits. "pic.WEBP?v=2" gives "webp", "a.tar.gz"
     * gives "gz", while "a.c" or a name with no dot falls back to "bin".
     */
    private fun fileExtension(value: String): String {
        val path = value.substringBefore('?').substringBefore('#')
        val ext = path.substringAfterLast('/', "").substringAfterLast('.', "")
        val normalized = ext.lowercase()
        return if (normalized.length in 2..5 && normalized.all { it.isLetterOrDigit() }) normalized else "bin"
    }

    /**
     * Produces lowercase hex of the MD5 of the UTF-8 bytes, always 32 characters since each byte
     * becomes two digits.
     */
    private fun md5Hex(value: String): String {
        return MessageDigest.getInstance("MD5")
            .digest(value.toByteArray())
            .joinToString("") { b -> "%02x".format(b) }
    }

    /**
     * For example ownerUserId 7, businessType 2, businessId 100 and chapterId 5 give "member/7/"
     * followed by the kind's value and "/2/100/5"; an owner of zero or below drops the "member"
     * prefix.
     */
    internal fun cacheKeyPath(key: OfflineAssetKey): String {
        val prefix = if (key.ownerUserId > 0L) "member/${key.ownerUserId}/" else ""
        return prefix + key.assetKind.value + "/" +
            key.businessType + "/" +
            key.businessId + "/" +
            key.chapterId
    }

    internal fun createTaskRecord(
        key: OfflineAssetKey,
        taskId: String,
        title: String,
        coverUrl: String,
        status: DownloadStatus,
        totalAssets: Int,
        completedAssets: Int = 0,
        downloadedBytes: Long = 0L,
        lastError: String = "",
        totalBytes: Long = 0L,
        createdAt: Long,
        completedAt: Long? = null
    ): OfflineTaskEntity {
        // Integer percent, truncated and clamped: 2 of 3 assets gives 66, zero or negative totals
        // give 0, and a completed count above the total still gives 100.
        val progress = if (totalAssets <= 0) 0 else (completedAssets * 100 / totalAssets).coerceIn(0, 100)
        val now = System.currentTimeMillis()
        return OfflineTaskEntity(
            taskId = taskId,
            ownerUserId = key.ownerUserId,
            businessType = key.businessType,
            businessId = key.businessId,
            chapterId = key.chapterId,
            assetKind = key.assetKind.value,
            title = title,
            coverUrl = coverUrl,
            status = status.name,
            progress = progress,
            totalCount = totalAssets,
            finishedCount = completedAssets,
            totalBytes = totalBytes,
            downloadedBytes = downloadedBytes,
            priority = 0,
            errorMessage = lastError,
            createdAt = createdAt,
            updatedAt = now,
            completedAt = completedAt
        )
    }

    /**
     * Returns null when the request is usable, otherwise the first failing reason; chapterId 0
     * passes while businessId 0 does not.
     */
    internal fun validateRequest(key: OfflineAssetKey, sourceAssets: List<OfflineSourceAsset>): String? {
        if (key.businessType <= 0 || key.businessId <= 0L || key.chapterId < 0L) return "invalid offline key"
        if (sourceAssets.isEmpty()) return "empty source assets"
        if (sourceAssets.any { it.sourceUrl.isBlank() }) return "empty source url"
        return null
    }

    internal suspend fun cacheCover(key: OfflineAssetKey, taskId: String, coverUrl: String) {
        // Blank URLs and absolute local paths are skipped, and being offline returns quietly,
        // since the cover is optional.
        if (coverUrl.isBlank() || coverUrl.startsWith("/")) return
        val context = FmApp.instance
        if (!NetworkMonitor.getInstance(context).isOnline()) return
        try {
            val dir = cacheDisplayDir(key)
            val target = File(dir, "cover.${fileExtension(coverUrl)}")
            // An existing non-empty file is reused, so the download happens only when the file is
            // missing or empty.
            if (!target.isFile || target.length() <= 0L) downloadTo(coverUrl, target)
            if (target.isFile && target.length() > 0L) {
                // The record gets the fixed sort index -2 and asset id taskId + "_optional_cover",
                // so repeated calls produce the same id.
                enqueueDownload(key, taskId, "cover", coverUrl, target, "image/*", -2)
                val path = target.absolutePath
                if (taskId.isNotBlank() && path.isNotBlank()) {
                    withContext(Dispatchers.IO) {
                        repository.updateCoverUrl(taskId, path)
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the coroutine stops; any other error is only logged.
            if (throwable is CancellationException) throw throwable
            logFailure("optional_cover_failed", taskId, throwable)
        }
    }

    /**
     * Returns the local absolute path of the subtitle, or "" when it is blank, offline or failed;
     * an absolute path to an existing file is returned unchanged.
     */
    internal suspend fun cacheSubtitle(key: OfflineAssetKey, taskId: String, subtitleUrl: String): String {
        if (subtitleUrl.isBlank()) return ""
        if (subtitleUrl.startsWith("/") && File(subtitleUrl).isFile) return subtitleUrl
        val context = FmApp.instance
        if (!NetworkMonitor.getInstance(context).isOnline()) return ""
        return try {
            val dir = cacheDisplayDir(key)
            val target = File(dir, "subtitle.${fileExtension(subtitleUrl)}")
            if (!target.isFile || target.length() <= 0L) downloadTo(subtitleUrl, target)
            if (target.isFile && target.length() > 0L) {
                enqueueDownload(key, taskId, "subtitle", subtitleUrl, target, "text/plain", -1)
                target.absolutePath
            } else ""
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            logFailure("optional_subtitle_failed", taskId, throwable)
            ""
        }
    }

    /**
     * Checks for cancellation first, copies absolute paths, and otherwise runs a blocking OkHttp
     * call into "<name>.download" before moving it onto the target, so the target never holds a
     * partial body.
     */
    @OptIn(InternalCoroutinesApi::class)
    internal suspend fun downloadTo(url: String, target: File) {
        currentCoroutineContext().ensureActive()
        // Absolute paths are local files and are copied instead of downloaded
        if (url.startsWith("/")) {
            File(url).copyTo(target, overwrite = true)
            currentCoroutineContext().ensureActive()
            return
        }
        val request = Request.Builder().url(url).build()
        val call = client.newCall(request)
        val temp = File(target.parentFile, target.name + ".download")
        // When the job starts cancelling, the call is cancelled so a blocked execute returns; the
        // handle is disposed in the finally block.
        val handle = currentCoroutineContext()[Job]?.invokeOnCompletion(onCancelling = true) { cause ->
            if (cause != null) call.cancel()
        }
        try {
            call.execute().use { response ->
                currentCoroutineContext().ensureActive()
                // Any non-2xx response becomes an IllegalStateException carrying the HTTP message.
                if (!response.isSuccessful) throw IllegalStateException("download failed: ${response.message}")
                try {
                    temp.outputStream().use { output ->
                        response.body!!.byteStream().use { input ->
                            input.copyTo(output)
                        }
                    }
                    currentCoroutineContext().ensureActive()
                    // The old target is deleted before the rename; if renameTo still fails, the
                    // temp file is copied over and removed.
                    if (target.exists()) target.delete()
                    if (!temp.renameTo(target)) {
                        temp.copyTo(target, overwrite = true)
                        temp.delete()
                    }
                } catch (throwable: Throwable) {
                    // The partial temp file is removed on any failure, including cancellation,
                    // before rethrowing.
                    temp.delete()
                    throw throwable
                }
            }
        } finally {
            handle?.dispose()
        }
    }

    /**
     * Downloads nothing itself: it saves one OfflineAssetEntity for a file already on disk,
     * reading the whole file to fill its size and SHA-256 checksum.
     */
    private suspend fun enqueueDownload(
        key: OfflineAssetKey,
        taskId: String,
        kind: String,
        sourceUrl: String,
        target: File,
        mimeType: String,
        sortIndex: Int
    ) {
        val now = System.currentTimeMillis()
        repository.saveItems(
            listOf(
                OfflineAssetEntity(
                    assetId = taskId + "_optional_" + kind,
                    taskId = taskId,
                    ownerUserId = key.ownerUserId,
                    businessType = key.businessType,
                    businessId = key.businessId,
                    chapterId = key.chapterId,
                    assetKind = key.assetKind.value,
                    sourceUrl = sourceUrl,
                    localPath = target.absolutePath,
                    mimeType = mimeType,
                    sortIndex = sortIndex,
                    fileSize = target.length(),
                    checksum = FileChecksum.sha256Hex(target),
                    createdAt = now,
                    updatedAt = now
                )
            )
        )
    }

    /**
     * Places display files in "_display" beneath the same key directory that resolveCacheFile
     * uses.
     */
    private fun cacheDisplayDir(key: OfflineAssetKey): File {
        val root = FmApp.instance.getExternalFilesDir("offline") ?: FmApp.instance.filesDir
        val dir = File(root, cacheKeyPath(key) + "/_display")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private fun logFailure(tag: String, taskId: String, throwable: Throwable) {
        // Only the task id and exception class name are logged, never the message; with two
        // entries the details are never blank, so the output is always "tag
        // {taskId=...,category=...}".
        val details = mapOf(
            "taskId" to taskId,
            "category" to throwable::class.java.simpleName
        ).entries.joinToString(",") { "${it.key}=${it.value}" }
        Log.i("OfflineDiagnostics", if (details.isBlank()) tag else "$tag {$details}")
    }
}

/** The name the comic player uses for [OfflineAssetCache]. */
typealias OfflineAssetManager = OfflineAssetCache
