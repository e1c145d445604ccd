/*
 * Writes a text string to a file in the offline cache and records it as a finished single-asset
 * task, returning a download result that describes the local file. The folder name comes from the
 * repository's cache key for the asset key, placed under the app's external "offline" files
 * directory or the internal files directory. The task is saved through the repository before its
 * asset row is inserted. Any failure except cancellation is returned as an unsuccessful result
 * rather than thrown.
 */
package com.fenlator.offline

import com.fenlator.FmApp
import app.offline.entity.OfflineAssetEntity
import app.offline.entity.OfflineTaskEntity
import java.io.File
import java.util.concurrent.CancellationException

class SaveTextAssetCoroutine(
    private val key: OfflineAssetKey,
    private val repo: OfflineRepository,
    private val fileName: String,
    private val content: String,
    private val mimeType: String,
    private val title: String
) {
    suspend operator fun invoke(): OfflineDownloadResult {
        try {
            // The task id and the asset id both come from this string, so saving the same key
            // again produces the same ids.
            val taskId = key.buildKey()
            val now = System.currentTimeMillis()
            val context = FmApp.instance
            // getExternalFilesDir returns null when external storage is not available, which falls
            // back to internal storage.
            val root = context.getExternalFilesDir("offline") ?: context.filesDir
            val taskDir = File(root, repo.buildCacheKey(key))
            // The mkdirs result is not checked; if the folder cannot be created, the write below
            // throws and the catch returns a failed result.
            if (!taskDir.exists()) taskDir.mkdirs()
            // Any character outside letters, digits, dot, underscore and hyphen becomes an
            // underscore, then edge underscores are trimmed: "my notes.txt" becomes
            // "my_notes.txt", and "???" becomes "___", then empty, then "content.txt".
            val safeName = fileName.replace(Regex("[^A-Za-z0-9._-]"), "_").trim('_').ifBlank { "content.txt" }
            val target = File(taskDir, safeName)
            // Replaces any existing file of the same name, using UTF-8 by default.
            target.writeText(content)
            // The asset has no source URL or checksum, and sort index 0 with the "_text_0" suffix
            // marks it as the only asset.
            val asset = OfflineAssetEntity(
                assetId = "${taskId}_text_0",
                taskId = taskId,
                ownerUserId = key.ownerUserId,
                businessType = key.businessType,
                businessId = key.businessId,
                chapterId = key.chapterId,
                assetKind = key.assetKind.value,
                sourceUrl = "",
                localPath = target.absolutePath,
                mimeType = mimeType,
                sortIndex = 0,
                fileSize = target.length(),
                checksum = "",
                createdAt = now,
                updatedAt = now
            )
            // The task is stored directly as COMPLETED at progress 100, with 1 of 1 items done and
            // downloaded bytes equal to the written file's size.
            val task = OfflineTaskEntity(
                taskId = taskId,
                ownerUserId = key.ownerUserId,
                businessType = key.businessType,
                businessId = key.businessId,
                chapterId = key.chapterId,
                assetKind = key.assetKind.value,
                title = title,
                coverUrl = "",
                status = "COMPLETED",
                progress = 100,
                totalCount = 1,
                finishedCount = 1,
                totalBytes = asset.fileSize,
                downloadedBytes = asset.fileSize,
                priority = 0,
                errorMessage = "",
                createdAt = now,
                updatedAt = now,
                completedAt = now
            )
            repo.saveRecord(task)
            repo.offlineDao.insertAssets(listOf(asset))
            return OfflineDownloadResult(
                success = true,
                assets = listOf(
                    OfflineLocalAsset(
                        sourceUrl = asset.sourceUrl,
                        localPath = asset.localPath,
                        sortIndex = asset.sortIndex,
                        mimeType = asset.mimeType,
                        fileSize = asset.fileSize
                    )
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it reaches the calling coroutine instead of
            // becoming a failed result.
            throw e
        } catch (e: Throwable) {
            // The message may be null for exceptions thrown without one.
            return OfflineDownloadResult(false, errorMessage = e.message)
        }
    }
}
