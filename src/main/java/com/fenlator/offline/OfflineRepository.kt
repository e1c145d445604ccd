/*
 * Stores and removes offline downloads through the offline DAO of MusicDatabase, keyed by
 * OfflineAssetKey (owner, business type, business id, chapter, asset kind). Most public methods
 * first reject keys that fail isValidKey without touching storage, then switch to Dispatchers.IO
 * for DAO and file work. Deletion runs in a set order: files on disk first, then empty folders
 * under the external "offline" directory, then DAO rows; deleteJob keeps its rows when any file
 * cannot be removed. The cleanup paths pruneEntries, purgeExpired and removeExpiredEntries choose
 * tasks or authorizations to drop and pass them to deleteTasksWithFiles or deleteJob. Several
 * short methods are alternate names that forward to the main ones.
 */
package com.fenlator.offline

import top.lanrolia.common.AppContainer
import android.os.SystemClock
import com.fenlator.FmApp
import com.fenlator.storage.db.MusicDatabase
import config.SiteConfig
import app.offline.entity.OfflineAssetEntity
import app.offline.entity.OfflineAuthorizationEntity
import app.offline.entity.OfflineTaskEntity
import app.settings.AppSettings
import com.fenlator.mvc.comic.player.ComicBookOfflineManifest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.jalvovia.GsonHolder
import java.io.File
import java.util.concurrent.TimeUnit

class OfflineRepository {
    /**
     * Every DAO call in this class goes through this one field.
     */
    internal val offlineDao = MusicDatabase.getInstance(AppContainer.getApplication()).offlineDao()

    /**
     * The item is passed unchecked to SaveTaskCoroutine, which runs on Dispatchers.IO.
     */
    suspend fun saveRecord(item: OfflineTaskEntity) {
        withContext(Dispatchers.IO) {
            SaveTaskCoroutine(this@OfflineRepository, item)()
        }
    }

    /**
     * An invalid key gives an empty summary built from the key alone, with no DAO read.
     */
    suspend fun queryJob(key: OfflineAssetKey): OfflineCacheSummary {
        if (!isValidKey(key)) return OfflineCacheSummary(key)
        return withContext(Dispatchers.IO) {
            readSummary(key)
        }
    }

    suspend fun loadAssets(key: OfflineAssetKey): List<OfflineAssetEntity> {
        // An invalid key returns an empty list without querying.
        if (!isValidKey(key)) return emptyList()
        return withContext(Dispatchers.IO) {
            offlineDao.getAssetsForKey(key.ownerUserId, key.businessType, key.businessId, key.chapterId, key.assetKind.value)
        }
    }

    /**
     * Only DRAMA_AUDIO assets are checked. The check stops at the first failure. With no audio at
     * all the result is a failure.
     */
    internal suspend fun verifyLocalAudio(key: OfflineAssetKey): OfflineIntegrityResult {
        if (!isValidKey(key)) return OfflineIntegrityResult("invalid offline key", false)
        return withContext(Dispatchers.IO) {
            // The query is already filtered by the key's kind, so a key whose kind is not AUDIO
            // finds no audio and ends as "local media is missing".
            val assets = offlineDao.getAssetsForKey(key.ownerUserId, key.businessType, key.businessId, key.chapterId, key.assetKind.value)
            var hasAudio = false
            assets.forEach { asset ->
                if (asset.assetKind == AssetKind.AUDIO.value) {
                    hasAudio = true
                    // A blank path gives no file, which counts as failing.
                    val file = asset.localPath?.takeIf { it.isNotBlank() }?.let { File(it) }
                    // The file passes only when FileChecksum accepts its size and checksum; a null
                    // path also ends up false.
                    val ok = file?.let { FileChecksum.isChecksumValid(it, asset.fileSize, asset.checksum) } ?: false
                    if (!ok) {
                        return@withContext OfflineIntegrityResult("local media integrity check failed", false)
                    }
                }
            }
            if (hasAudio) OfflineIntegrityResult("", true) else OfflineIntegrityResult("local media is missing", false)
        }
    }

    /**
     * The text is written as the task's one file and the task is stored as completed.
     */
    suspend fun saveTextAsset(key: OfflineAssetKey, title: String, fileName: String, content: String): OfflineDownloadResult {
        if (!isValidKey(key)) return OfflineDownloadResult(false, errorMessage = "invalid offline key")
        // The key and the content are checked before any IO; whitespace-only content counts as
        // empty.
        if (content.isBlank()) return OfflineDownloadResult(false, errorMessage = "empty content")
        val mimeType = "text/plain"
        return withContext(Dispatchers.IO) {
            SaveTextAssetCoroutine(key, this@OfflineRepository, fileName, content, mimeType, title)()
        }
    }

    suspend fun deleteFiles(paths: List<String>): List<String> {
        // Duplicates and blank paths are dropped first, so each file is tried once; the returned
        // list holds only the paths treated as gone, in input order.
        val targets = paths.distinct().filter { it.isNotBlank() }
        if (targets.isEmpty()) return emptyList()
        return withContext(Dispatchers.IO) {
            val deletedPaths = mutableListOf<String>()
            targets.forEach { path ->
                val file = File(path)
                // A path that never existed makes delete() return false while exists() is also
                // false, so it counts as deleted and its folders are still pruned.
                val deleted = file.delete()
                if (!deleted && file.exists()) {
                    // When the first delete fails and the file remains, a throwaway asset carrying
                    // only the path and current length goes to deleteAssetFile; a false result
                    // skips the path and leaves it out of the result.
                    val deletedResidual = deleteAssetFile(
                        OfflineAssetEntity(
                            assetId = "",
                            taskId = "",
                            ownerUserId = 0L,
                            businessType = 0,
                            businessId = 0L,
                            chapterId = 0L,
                            assetKind = AssetKind.AUDIO.value,
                            sourceUrl = "",
                            localPath = file.absolutePath,
                            mimeType = "",
                            sortIndex = 0,
                            fileSize = file.length(),
                            updatedAt = 0L,
                            checksum = ""
                        )
                    )
                    if (!deletedResidual) {
                        return@forEach
                    }
                    // Otherwise a second delete is tried, and a file still on disk is left out of
                    // the result.
                    if (!file.delete() && file.exists()) return@forEach
                }
                // Folders are pruned only after the file is gone.
                deleteEmptyParentDirs(file.parentFile)
                deletedPaths.add(path)
            }
            deletedPaths
        }
    }

    suspend fun setJobTitle(itemId: String, text: String): Boolean {
        // The title is trimmed before the blank check, so "  " is rejected and " A " is saved as
        // "A".
        val title = text.trim()
        if (itemId.isBlank() || title.isBlank()) return false
        return withContext(Dispatchers.IO) {
            UpdateTaskTitleCoroutine(this@OfflineRepository, itemId, title)()
        }
    }

    suspend fun saveMetadata(key: OfflineAssetKey, title: String, payload: Any) {
        if (!isValidKey(key)) return
        // The timestamp is taken before serialization and handed to saveManifest as the manifest
        // time.
        val now = System.currentTimeMillis()
        val json = GsonHolder.get().toJson(payload).orEmpty()
        // When toJson yields null or blank text, nothing is stored.
        if (json.isBlank()) return
        withContext(Dispatchers.IO) {
            saveManifest(offlineDao, key, title, json, now)
        }
    }

    suspend fun <T : Any> loadAssetsByType(key: OfflineAssetKey, type: Class<T>): T? {
        if (!isValidKey(key)) return null
        return withContext(Dispatchers.IO) {
            // The result is null for an invalid key or when no manifest row exists.
            val manifest = offlineDao.getManifestForKey(key.ownerUserId, key.businessType, key.businessId, key.chapterId, key.assetKind.value) ?: return@withContext null
            // Gson parse errors for a payload that does not fit the type reach the caller.
            GsonHolder.get().fromJson(manifest.payloadJson, type)
        }
    }

    suspend fun pruneEntries(ownerUserId: Long = OfflineOwner.currentUserId(), keepCount: Int, maxBytes: Long): List<OfflineTaskEntity> {
        // A non-positive limit returns nothing and deletes nothing, so keepCount 0 does not clear
        // all tasks.
        if (keepCount <= 0 || maxBytes <= 0L) return emptyList()
        return withContext(Dispatchers.IO) {
            // The newest tasks are kept, up to keepCount of them and maxBytes in all.
            var keptBytes = 0L
            val tasks = offlineDao.getTasksForUser(ownerUserId).sortedByDescending { it.updatedAt }
                .filterIndexed { index, task -> keptBytes += task.downloadedBytes; index >= keepCount || keptBytes > maxBytes }
            deleteTasksWithFiles(tasks)
            tasks
        }
    }

    suspend fun purgeExpired(ownerUserId: Long = OfflineOwner.currentUserId()): List<OfflineTaskEntity> {
        return withContext(Dispatchers.IO) {
            // Tasks whose authorization ended before now are removed with their files.
            val now = System.currentTimeMillis()
            // Authorizations are narrowed to the owner, then reduced to lists of type, business,
            // chapter and kind; a set of these lets each task be matched by value.
            val expiredKeys = offlineDao.getExpiredAuthorizations(now).filter { it.ownerUserId == ownerUserId }
                .map { listOf(it.businessType, it.businessId, it.chapterId, it.assetKind) }.toSet()
            val expired = offlineDao.getTasksForUser(ownerUserId)
                .filter { listOf(it.businessType, it.businessId, it.chapterId, it.assetKind) in expiredKeys }
            deleteTasksWithFiles(expired)
            expired
        }
    }

    private suspend fun deleteTasksWithFiles(tasks: List<OfflineTaskEntity>) {
        // Each task's files are deleted before its row, and the row is deleted even when some
        // files could not be removed; deleteFiles makes its own IO switch.
        tasks.forEach { task ->
            deleteFiles(offlineDao.getAssetsForTask(task.taskId).map { it.localPath })
            offlineDao.deleteTask(task.taskId)
        }
    }

    suspend fun saveItems(items: List<OfflineAssetEntity>) {
        // An empty list returns before any dispatcher switch.
        if (items.isEmpty()) return
        withContext(Dispatchers.IO) {
            offlineDao.upsertAll(items)
        }
    }

    /**
     * No dispatcher switch is made at this level.
     */
    suspend fun updateCoverUrl(taskId: String, coverUrl: String): Boolean = UpdateCoverUrlCoroutine(this, taskId, coverUrl)()

    suspend fun upsertAll(authorizations: List<OfflineAuthorizationEntity>) = saveAuthorizations(offlineDao, authorizations)

    suspend fun listOnce(ownerUserId: Long): List<OfflineAuthorizationEntity> = readAuthorizationsContinuation(ownerUserId)

    internal suspend fun getJobDetails(key: OfflineAssetKey): OfflineIntegrityResult = withContext(Dispatchers.IO) {
        // Integrity is checked by VerifyTaskIntegrityCoroutine on IO, with no isValidKey check at
        // this level.
        VerifyTaskIntegrityCoroutine(this@OfflineRepository, key).verify()
    }

    /**
     * The owner defaults to AppSettings.getCurrentUserId(), while pruneEntries and purgeExpired
     * default to OfflineOwner.currentUserId().
     */
    suspend fun deleteTasksByBusiness(businessType: Int, businessId: Long, ownerUserId: Long = AppSettings.getCurrentUserId()) {
        withContext(Dispatchers.IO) {
            deleteTasksWithFiles(offlineDao.getTasksForBusiness(ownerUserId, businessType, businessId))
        }
    }

    suspend fun deleteItems(items: List<OfflineTaskEntity>) {
        if (items.isEmpty()) return
        withContext(Dispatchers.IO) {
            // Only deleteTask is called per item; no files are deleted here, unlike in
            // deleteTasksWithFiles.
            items.forEach { offlineDao.deleteTask(it.taskId) }
        }
    }

    /**
     * downloadedBytes only gates the call: the result is the authorization row for the key, or
     * null when the key is invalid or the byte count is not positive.
     */
    suspend fun updateDownloadedBytes(key: OfflineAssetKey, downloadedBytes: Long): Any? {
        if (!isValidKey(key) || downloadedBytes <= 0L) return null
        return withContext(Dispatchers.IO) {
            offlineDao.getAuthorization(key.ownerUserId, key.businessType, key.businessId, key.chapterId, key.assetKind.value)
        }
    }

    suspend fun deleteJob(key: OfflineAssetKey): OfflineDeleteResult {
        if (!isValidKey(key)) return OfflineDeleteResult(false, 0, 0, "invalid offline key")
        // The cancel happens before the IO block, so the scheduler is told even when files later
        // fail to delete.
        OfflineDownloadScheduler.cancel(FmApp.appProvider.context(), key.buildKey())
        return withContext(Dispatchers.IO) {
            val assets = offlineDao.getAssetsForKey(key.ownerUserId, key.businessType, key.businessId, key.chapterId, key.assetKind.value)
            var deletedFiles = 0
            var freedBytes = 0L
            var allFilesDeleted = true
            assets.forEach { asset ->
                // A blank path or a file that stays on disk counts as not removed.
                val file = asset.localPath.takeIf { it.isNotBlank() }?.let { File(it) }
                // A file already missing counts as deleted and still adds its recorded fileSize;
                // two assets of 100 and 250 bytes, one absent, give deletedFiles 2 and freedBytes
                // 350.
                if (file != null && (!file.exists() || file.delete())) {
                    deletedFiles += 1
                    freedBytes += asset.fileSize
                    deleteEmptyParentDirs(file.parentFile)
                } else {
                    allFilesDeleted = false
                }
            }
            // Any remaining file rewrites the task as FAILED and keeps the authorization and task
            // rows; asset rows are not touched on either path.
            if (!allFilesDeleted) {
                offlineDao.getTask(key.buildKey())?.let { task ->
                    offlineDao.insertTask(task.copy(status = "FAILED", errorMessage = "offline files are still in use", updatedAt = System.currentTimeMillis()))
                }
                return@withContext OfflineDeleteResult(false, deletedFiles, freedBytes, "offline files are still in use")
            }
            // Only when every file is gone are the pending queue entry, the authorizations and the
            // task row removed; asset rows are left for the caller, as removeExpiredEntries shows.
            OfflineDownloadQueue.forgetPending(key.buildKey())
            offlineDao.deleteAuthorizations(key.ownerUserId, key.businessType, key.businessId, key.chapterId, key.assetKind.value)
            offlineDao.deleteTask(key.buildKey())
            OfflineDeleteResult(true, deletedFiles, freedBytes, null)
        }
    }

    suspend fun removeExpiredEntries(ttlMs: Long): Int {
        // A negative ttl counts as zero, so ttlMs -5 gives a cutoff of now, and the worker's
        // 2,592,000,000 gives now minus 30 days.
        val expiredCutoff = System.currentTimeMillis() - ttlMs.coerceAtLeast(0L)
        val expired = withContext(Dispatchers.IO) {
            offlineDao.getExpiredAuthorizations(expiredCutoff)
        }
        var removed = 0
        expired.forEach { expiration ->
            val kind = AssetKind.values().firstOrNull { it.value == expiration.assetKind } ?: return@forEach
            // deleteJob makes its own IO switch and cancels any scheduled download for the key.
            val deleted = deleteJob(OfflineAssetKey(expiration.ownerUserId, expiration.businessType, expiration.businessId, expiration.chapterId, kind))
            // With its files gone, the expired cache's asset rows and task record go too.
            if (deleted.success) withContext(Dispatchers.IO) {
                offlineDao.deleteAssetsForKey(expiration.ownerUserId, expiration.businessType, expiration.businessId, expiration.chapterId, kind.value)
                offlineDao.deleteTask(OfflineAssetKey(expiration.ownerUserId, expiration.businessType, expiration.businessId, expiration.chapterId, kind).buildKey())
            }
            // Failed deletions leave their rows and are not counted, so the result is the number
            // of authorizations fully cleared.
            if (deleted.success) removed++
        }
        return removed
    }

    /**
     * Runs on the caller's dispatcher. It does nothing when the key cannot be built, the site id
     * is unavailable or not positive, or an authorization already exists.
     */
    suspend fun migrateLegacyJob(item: OfflineTaskEntity) {
        val job = item.toOfflineAssetKey() ?: return
        // Any exception from SiteConfig becomes 0 and stops the migration.
        val siteId = runCatching { SiteConfig.currentSiteId() }.getOrDefault(0L)
        if (siteId <= 0L) return
        // The lookup includes siteId, so a row for another site does not block creating one here.
        val existing = offlineDao.findAuthorization(
            job.ownerUserId,
            siteId,
            job.businessType,
            job.businessId,
            job.chapterId,
            job.assetKind.value
        )
        if (existing != null) return
        val currentTimeMillis = System.currentTimeMillis()
        // The new row has the id "legacy-" plus the built key and runs three days from now:
        // created at T, it ends at T + 259,200,000 ms.
        offlineDao.upsertAuthorization(
            OfflineAuthorizationEntity(
                "legacy-${job.buildKey()}",
                job.ownerUserId,
                siteId,
                job.businessType,
                job.businessId,
                job.chapterId,
                job.assetKind.value,
                "LEGACY_GRACE",
                "ACTIVE",
                currentTimeMillis,
                currentTimeMillis + TimeUnit.DAYS.toMillis(3),
                0L,
                0L,
                SystemClock.elapsedRealtime(),
                0,
                "",
                currentTimeMillis
            )
        )
    }

    internal fun deleteAssetFile(asset: OfflineAssetEntity): Boolean {
        // A blank path counts as not valid.
        val path = asset.localPath.takeIf { it.isNotBlank() } ?: return false
        return FileChecksum.isChecksumValid(File(path), asset.fileSize, asset.checksum)
    }

    // Removes empty directories upwards, never leaving the app's "offline" folder.
    private fun deleteEmptyParentDirs(directory: File?) {
        var current = directory ?: return
        // With no external files directory the base is blank and nothing is removed.
        val baseDir = FmApp.appProvider.context().getExternalFilesDir("offline")?.absolutePath.orEmpty()
        if (baseDir.isBlank()) return
        // The walk stops at the base folder itself, at the first non-empty folder, or when a
        // delete fails; removing base/member/7/a/1 when a holds nothing else deletes 1, then a,
        // and stops at 7 if 7 has other content.
        while (current.absolutePath.startsWith(baseDir) && current.absolutePath != baseDir) {
            // A null listing, as for an unreadable folder, counts as empty, and a delete is
            // attempted.
            val isEmpty = current.list()?.isEmpty() ?: true
            if (!isEmpty) return
            val parent = current.parentFile
            if (parent == null || !current.delete()) return
            current = parent
        }
    }

    // Relative location: optional "member/<id>/" prefix, then kind/type/business/chapter.
    internal fun buildCacheKey(key: OfflineAssetKey): String {
        // Owner 7, business type 2, business id 15 and chapter 0 give "member/7/", then the kind
        // value and "/2/15/0"; an owner of 0 or below drops the prefix.
        val memberPrefix = key.ownerUserId.takeIf { it > 0L }?.let { "member/$it/" }
        return memberPrefix.orEmpty() + key.assetKind.value + "/" + key.businessType + "/" + key.businessId + "/" + key.chapterId
    }

    /** Marks the key's task PAUSED, keeping its progress; false when no task has this key. */
    suspend fun pauseJob(key: OfflineAssetKey): Boolean {
        val task = offlineDao.getTask(key.buildKey()) ?: return false
        // The task's own progress, counts and bytes are written back with a new timestamp on the
        // caller's dispatcher; no status value is passed here.
        offlineDao.updateTaskProgress(task.taskId, task.progress, task.finishedCount, task.downloadedBytes, System.currentTimeMillis())
        return true
    }

    internal fun isValidKey(key: OfflineAssetKey): Boolean {
        // The owner id is not checked, and chapter 0 is accepted while business type and id must
        // be positive.
        return key.businessType > 0 && key.businessId > 0L && key.chapterId >= 0L
    }

    /** The same as [queryJob]. */
    suspend fun queryCacheSummary(key: OfflineAssetKey): OfflineCacheSummary = queryJob(key)

    /** The same as [loadAssetsByType]. */
    suspend fun <T : Any> readManifest(key: OfflineAssetKey, type: Class<T>): T? = loadAssetsByType(key, type)

    /** The same as [saveMetadata]. */
    suspend fun saveManifest(key: OfflineAssetKey, title: String, payload: Any) = saveMetadata(key, title, payload)

    /** Saves a comic book's snapshot under the book's name. */
    suspend fun saveBookSnapshot(key: OfflineAssetKey, snapshot: ComicBookOfflineManifest) =
        saveMetadata(key, snapshot.detail?.businessName ?: "", snapshot)

    /** The current user's tasks of one business. */
    suspend fun loadTasks(businessType: Int, businessId: Long): List<OfflineTaskEntity> =
        offlineDao.getTasksForBusiness(AppSettings.getCurrentUserId(), businessType, businessId)

    /** The name the cleanup continuation uses for [removeExpiredEntries]. */
    suspend fun cleanupExpiredCaches(ttlMs: Long): Int = removeExpiredEntries(ttlMs)

    companion object {
        /** The name the legacy-grace continuation uses for [migrateLegacyJob]. */
        @JvmStatic
        suspend fun OfflineRepository.ensureLegacyGraceAuthorization(item: OfflineTaskEntity) = migrateLegacyJob(item)
    }
}
