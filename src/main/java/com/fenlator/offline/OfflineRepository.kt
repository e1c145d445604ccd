package com.fenlator.offline

import android.os.SystemClock
import com.fenlator.FmApp
import com.fenlator.storage.db.MusicDatabase
import config.SiteConfig
import app.offline.entity.OfflineAssetEntity
import app.offline.entity.OfflineAuthorizationEntity
import app.offline.entity.OfflineTaskEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Keys are checked on the caller's thread. Invalid keys get a neutral result without touching the
 * database. DAO work then runs on Dispatchers.IO.
 */
class OfflineRepository {
    internal val offlineDao = MusicDatabase.getInstance(FmApp.context).offlineDao()

    suspend fun saveRecord(item: OfflineTaskEntity) {
        withContext(Dispatchers.IO) {
            offlineDao.upsert(item)
        }
    }

    suspend fun queryJob(key: OfflineAssetKey): OfflineCacheSummary {
        if (!isValidKey(key)) return OfflineCacheSummary(key)
        return withContext(Dispatchers.IO) {
            val assets = offlineDao.getAssets(key.ownerUserId, key.businessType, key.businessId, key.chapterId)
            if (assets.isEmpty()) return@withContext OfflineCacheSummary(key)
            val auth = offlineDao.getAuthorization(key.ownerUserId, key.businessType, key.businessId, key.chapterId, key.assetKind.value)
            val now = System.currentTimeMillis()
            // A deadline equal to now already counts as expired. Missing or EXPIRED authorizations
            // skip the file check, so no asset status is rewritten.
            if (auth == null || auth.status == OfflineStatus.EXPIRED.name || auth.expireAtMillis <= now || auth.graceUntilMillis <= now) {
                return@withContext OfflineCacheSummary(key = key, assets = assets, authorization = auth, downloaded = false, expired = true)
            }
            // This re-reads the assets and writes integrity status rows, so a query also updates
            // stored state.
            val integrity = verifyLocalAudio(key)
            OfflineCacheSummary(key = key, assets = assets, authorization = auth, downloaded = integrity.success, expired = false, message = integrity.message)
        }
    }

    suspend fun loadAssets(key: OfflineAssetKey): List<OfflineAssetEntity> {
        if (!isValidKey(key)) return emptyList()
        return withContext(Dispatchers.IO) {
            offlineDao.getAssets(key.ownerUserId, key.businessType, key.businessId, key.chapterId)
        }
    }

    /**
     * Only AUDIO assets are checked. Each one gets fileExists, integrity status and one shared
     * verifiedAt. The check stops at the first failure, so later audio rows keep their old status.
     * With no audio at all the result is a failure.
     */
    suspend fun verifyLocalAudio(key: OfflineAssetKey): OfflineIntegrityResult {
        if (!isValidKey(key)) return OfflineIntegrityResult("invalid offline key", false)
        return withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            val assets = offlineDao.getAssets(key.ownerUserId, key.businessType, key.businessId, key.chapterId)
            var hasAudio = false
            assets.forEach { asset ->
                if (asset.assetKind == AssetKind.AUDIO.value) {
                    hasAudio = true
                    // A null or blank path gives no file, which is recorded as not existing and
                    // failing.
                    val file = asset.localPath?.takeIf { it.isNotBlank() }?.let { File(it) }
                    val ok = file?.let { FileChecksum.isChecksumValid(it, asset.fileSize, asset.checksum) } ?: false
                    offlineDao.updateAssetStatus(
                        ownerUserId = key.ownerUserId,
                        businessType = key.businessType,
                        businessId = key.businessId,
                        chapterId = key.chapterId,
                        assetKind = asset.assetKind,
                        fileExists = file?.exists() ?: false,
                        integrityStatus = if (ok) OfflineStatus.DOWNLOADED.name else OfflineStatus.INTEGRITY_ERROR.name,
                        verifiedAtMillis = now
                    )
                    if (!ok) {
                        return@withContext OfflineIntegrityResult("local media integrity check failed", false)
                    }
                }
            }
            if (hasAudio) OfflineIntegrityResult(null, true) else OfflineIntegrityResult("local media is missing", false)
        }
    }

    /**
     * This is always stored as a MANIFEST asset, whatever key.assetKind says. If the write fails,
     * the method returns before any authorization or asset row is saved.
     */
    suspend fun saveTextAsset(key: OfflineAssetKey, contentVersion: String, fileName: String, content: String): OfflineDownloadResult {
        if (!isValidKey(key)) return OfflineDownloadResult(false, null, "invalid offline key")
        if (content.isBlank()) return OfflineDownloadResult(false, null, "empty content")
        val mimeType = "text/plain"
        return withContext(Dispatchers.IO) {
            val asset = try {
                FileChecksum.writeAsset(
                    context = FmApp.appProvider.context(),
                    key = key,
                    contentVersion = contentVersion,
                    assetKind = AssetKind.MANIFEST.value,
                    fileName = fileName,
                    bytes = content.toByteArray(Charsets.UTF_8),
                    mimeType = mimeType
                )
            } catch (error: Exception) {
                return@withContext OfflineDownloadResult(false, null, error.message ?: "download failed")
            }
            val authorization = saveAuthorization(
                ownerUserId = key.ownerUserId,
                businessTypeValue = key.businessType,
                businessId = key.businessId,
                chapterId = key.chapterId,
                assetKindValue = AssetKind.MANIFEST.value,
                contentVersion = contentVersion,
                authorizationType = "SERVER_AUTHORIZED"
            )
            // The asset and authorization rows stay saved even when enqueue refuses the download.
            // Then the result is false with the queue-full message.
            saveAsset(key, AssetKind.MANIFEST, asset, authorization)
            val scheduled = OfflineDownloadScheduler.enqueue(FmApp.appProvider.context(), key, asset)
            OfflineDownloadResult(scheduled, asset.localPath, if (scheduled) null else OfflineDownloadScheduler.QUEUE_FULL_MESSAGE)
        }
    }

    suspend fun deleteFiles(paths: List<String>): List<String> {
        // Duplicates and blank paths are dropped, so each path is tried once and an all-blank list
        // returns at once.
        val targets = paths.distinct().filter { it.isNotBlank() }
        if (targets.isEmpty()) return emptyList()
        return withContext(Dispatchers.IO) {
            val deletedPaths = mutableListOf<String>()
            targets.forEach { path ->
                val file = File(path)
                val deleted = file.delete()
                // delete() can return false for a file that was already gone. That path is still
                // reported as removed.
                if (!deleted && file.exists()) {
                    // Only localPath, fileSize and checksum are read by deleteAssetFile, so the
                    // other fields are placeholders.
                    val deletedResidual = deleteAssetFile(
                        OfflineAssetEntity(
                            downloadTaskId = "",
                            ownerUserId = 0L,
                            businessType = 0,
                            businessId = 0L,
                            chapterId = 0L,
                            assetKind = AssetKind.AUDIO.value,
                            originalUrl = null,
                            localPath = file.absolutePath,
                            fileSize = file.length(),
                            checksum = ""
                        )
                    )
                    // A path that is not accepted here is left out of the result, and its parent
                    // folders are kept.
                    if (!deletedResidual) {
                        return@forEach
                    }
                }
                deleteEmptyParentDirs(file.parentFile)
                deletedPaths.add(path)
            }
            deletedPaths
        }
    }

    suspend fun setJobTitle(itemId: String, text: String): Boolean {
        val title = text.trim()
        // Surrounding whitespace is trimmed first. The result is true only if at least one task
        // row was updated.
        if (itemId.isBlank() || title.isBlank()) return false
        return withContext(Dispatchers.IO) {
            offlineDao.updateTaskTitle(itemId, title) > 0
        }
    }

    suspend fun saveMetadata(key: OfflineAssetKey, contentVersion: String, value: Any) {
        if (!isValidKey(key)) return
        val now = System.currentTimeMillis()
        val json = GsonHolder.get().h(value).orEmpty()
        // When h yields null or blank text, nothing is stored.
        if (json.isBlank()) return
        withContext(Dispatchers.IO) {
            offlineDao.upsertManifestAsset(
                ownerUserId = key.ownerUserId,
                businessType = key.businessType,
                businessId = key.businessId,
                chapterId = key.chapterId,
                contentVersion = contentVersion,
                manifestJson = json,
                savedAtMillis = now
            )
        }
    }

    suspend fun loadAssetsByType(key: OfflineAssetKey, type: Class<out Any>): Any? {
        if (!isValidKey(key)) return null
        return withContext(Dispatchers.IO) {
            val assets = offlineDao.getAssets(key.ownerUserId, key.businessType, key.businessId, key.chapterId)
            // Only the first MANIFEST asset is used. The result is null for an invalid key or when
            // no manifest row exists.
            val manifest = assets.firstOrNull { it.assetKind == AssetKind.MANIFEST.value } ?: return@withContext null
            GsonHolder.get().n(manifest.manifestJson.orEmpty(), type)
        }
    }

    suspend fun pruneEntries(ownerUserId: Long = OfflineOwner.currentUserId(), keepCount: Int, maxBytes: Long): List<OfflineTaskEntity> {
        // Zero or negative limits return an empty list without reading or changing anything.
        if (keepCount <= 0 || maxBytes <= 0L) return emptyList()
        return withContext(Dispatchers.IO) {
            val tasks = offlineDao.pruneActiveTasks(ownerUserId, keepCount, maxBytes)
            // The returned list is what the DAO selected, whatever deleteFiles reports.
            deleteFiles(tasks.map { it.itemId })
            offlineDao.deleteTasksSoft(tasks.map { it.itemId }, System.currentTimeMillis())
            tasks
        }
    }

    suspend fun purgeExpired(ownerUserId: Long = OfflineOwner.currentUserId()): List<OfflineTaskEntity> {
        return withContext(Dispatchers.IO) {
            // Rows are selected and soft-deleted with two separate clock readings.
            val expired = offlineDao.purgeExpiredTasks(ownerUserId, System.currentTimeMillis())
            deleteFiles(expired.map { it.itemId })
            offlineDao.deleteTasksSoft(expired.map { it.itemId }, System.currentTimeMillis())
            expired
        }
    }

    suspend fun saveItems(items: List<OfflineTaskEntity>) {
        // An empty list returns before switching dispatchers.
        if (items.isEmpty()) return
        withContext(Dispatchers.IO) {
            offlineDao.upsertAll(items)
        }
    }

    suspend fun deleteItems(items: List<OfflineTaskEntity>) {
        if (items.isEmpty()) return
        withContext(Dispatchers.IO) {
            offlineDao.deleteTasks(items.map { it.itemId }, System.currentTimeMillis())
        }
    }

    suspend fun updateDownloadedBytes(key: OfflineAssetKey, downloadedBytes: Long): Any? {
        if (!isValidKey(key) || downloadedBytes <= 0L) return null
        return withContext(Dispatchers.IO) {
            offlineDao.getAuthorization(key.ownerUserId, key.businessType, key.businessId, key.chapterId, key.assetKind.value)
        }
    }

    suspend fun deleteJob(key: OfflineAssetKey): OfflineDeleteResult {
        if (!isValidKey(key)) return OfflineDeleteResult(false, 0, 0, "invalid offline key")
        // The scheduled download is cancelled before any asset file is examined.
        OfflineDownloadScheduler.cancel(FmApp.appProvider.context(), key.buildKey())
        return withContext(Dispatchers.IO) {
            val assets = offlineDao.getAssets(key.ownerUserId, key.businessType, key.businessId, key.chapterId)
            var deletedFiles = 0
            var freedBytes = 0L
            var allFilesDeleted = true
            assets.forEach { asset ->
                if (deleteAssetFile(asset)) {
                    deletedFiles += 1
                    // Freed bytes come from stored fileSize values, not from measuring disk usage.
                    freedBytes += asset.fileSize
                    deleteEmptyParentDirs(asset.localPath.takeIf { it.isNotBlank() }?.let { File(it) }?.parentFile)
                } else {
                    allFilesDeleted = false
                }
            }
            // When any file is not removed, the task is marked FAILED and the authorization is
            // kept. That lets removeExpiredEntries select this key again on a later run.
            if (!allFilesDeleted) {
                offlineDao.upsertTaskIfOwned(key.exact(status = OfflineStatus.FAILED, policyReason = "offline files are still in use", updatedAtMillis = System.currentTimeMillis()), OfflineDownloadQueue.ACT_START)
                return@withContext OfflineDeleteResult(false, deletedFiles, freedBytes, "offline files are still in use")
            }
            OfflineDownloadQueue.forgetPending(key.buildKey())
            offlineDao.deleteAuthorizations(key.ownerUserId, key.businessType, key.businessId, key.chapterId, key.assetKind.value)
            OfflineDeleteResult(true, deletedFiles, freedBytes, null)
        }
    }

    suspend fun removeExpiredEntries(ttlMs: Long): Int {
        // Negative ttl is clamped to zero, so the cutoff is never in the future. Example: now
        // 3_000_000_000 with a ttl of 2_592_000_000 gives a cutoff of 408_000_000.
        val expiredCutoff = System.currentTimeMillis() - ttlMs.coerceAtLeast(0L)
        val expired = withContext(Dispatchers.IO) {
            offlineDao.getExpiredAuthorizations(expiredCutoff)
        }
        var removed = 0
        expired.forEach { expiration ->
            val kind = AssetKind.values().firstOrNull { it.value == expiration.assetKind } ?: return@forEach
            val deleted = deleteJob(OfflineAssetKey(expiration.ownerUserId, expiration.businessType, expiration.businessId, expiration.chapterId, kind))
            // Only fully successful deletions are counted. Keys are handled one after another.
            if (deleted.success) removed++
        }
        return removed
    }

    /**
     * Runs on the caller's dispatcher. It does nothing when the key cannot be built, the site time
     * is unavailable or not positive, or an authorization already exists.
     */
    suspend fun migrateLegacyJob(item: OfflineTaskEntity) {
        val job = item.toOfflineAssetKey() ?: return
        val now = runCatching { SiteConfig.currentTime() }.getOrDefault(0L)
        if (now <= 0L) return
        val existing = offlineDao.findAuthorization(
            job.ownerUserId,
            now,
            job.businessType,
            job.businessId,
            job.chapterId,
            job.assetKind.value
        )
        if (existing != null) return
        val currentTimeMillis = System.currentTimeMillis()
        offlineDao.upsertAuthorization(
            OfflineAuthorizationEntity(
                "legacy-${job.buildKey()}",
                job.ownerUserId,
                now,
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

    private suspend fun saveAuthorization(
        ownerUserId: Long,
        businessTypeValue: Int,
        businessId: Long,
        chapterId: Long,
        assetKindValue: String,
        contentVersion: String,
        authorizationType: String
    ): OfflineAuthorizationEntity {
        val now = System.currentTimeMillis()
        val graceDays = ServerAuthorizedExpirationPolicy.OFFLINE_VALID_DAYS.toLong()
        val authorization = OfflineAuthorizationEntity(
            authorizationId = "${authorizationType.lowercase(Locale.ROOT)}-${contentVersion.ifBlank { "na" }}",
            ownerUserId = ownerUserId,
            businessType = businessTypeValue,
            businessId = businessId,
            chapterId = chapterId,
            assetKind = assetKindValue,
            authorizationType = authorizationType,
            status = OfflineStatus.DOWNLOADED.name,
            issuedAtMillis = now,
            expireAtMillis = now + TimeUnit.DAYS.toMillis(graceDays),
            graceUntilMillis = now + TimeUnit.DAYS.toMillis(graceDays),
            lastRefreshRealtimeElapsedMillis = SystemClock.elapsedRealtime(),
            policyReason = authorizationType,
            updatedAtMillis = now
        )
        offlineDao.upsertAuthorization(authorization)
        return authorization
    }

    private suspend fun saveAsset(
        key: OfflineAssetKey,
        assetKind: AssetKind,
        artifact: OfflineDownloadArtifact,
        authorization: OfflineAuthorizationEntity
    ) {
        val now = System.currentTimeMillis()
        // The asset is recorded as downloaded, present and verified now, with deadlines copied
        // from the authorization.
        offlineDao.upsertAsset(
            OfflineAssetEntity(
                downloadTaskId = "",
                ownerUserId = key.ownerUserId,
                businessType = key.businessType,
                businessId = key.businessId,
                chapterId = key.chapterId,
                contentVersion = artifact.contentVersion,
                assetKind = assetKind.value,
                originalUrl = artifact.originalUrl,
                localPath = artifact.localPath,
                localRelativePath = artifact.localRelativePath,
                mimeType = artifact.mimeType,
                fileSize = artifact.fileSize,
                checksum = artifact.checksum,
                checksumAlgorithm = artifact.checksumAlgorithm,
                encryptionAlgorithm = artifact.encryptionAlgorithm,
                keyAlias = artifact.keyAlias,
                downloadStatus = OfflineStatus.DOWNLOADED.name,
                integrityStatus = OfflineStatus.DOWNLOADED.name,
                fileExists = true,
                expireAtMillis = authorization.expireAtMillis,
                graceUntilMillis = authorization.graceUntilMillis,
                verifiedAtMillis = now,
                lastSyncedAtMillis = now,
                policyReason = artifact.policyReason
            )
        )
        offlineDao.upsertTaskIfOwned(
            OfflineTaskEntity(
                status = OfflineStatus.DOWNLOADED,
                policyReason = null,
                expireTime = authorization.expireAtMillis,
                updateTime = now,
                ownerUserId = safeOwnerId(key.ownerUserId),
                businessType = key.businessType.takeIf { it > 0 },
                businessId = key.businessId.takeIf { it > 0L },
                chapterId = key.chapterId.takeIf { it >= 0L },
                contentVersion = artifact.contentVersion,
                assetKind = assetKind.value
            ),
            OfflineDownloadQueue.ACT_START
        )
    }

    private fun deleteAssetFile(asset: OfflineAssetEntity): Boolean {
        // A blank path counts as not removed.
        val path = asset.localPath.takeIf { it.isNotBlank() } ?: return false
        return FileChecksum.isChecksumValid(File(path), asset.fileSize, asset.checksum)
    }

    // Removes empty directories upwards, never leaving the app's "offline" folder.
    private fun deleteEmptyParentDirs(directory: File?) {
        var current = directory ?: return
        val baseDir = FmApp.appProvider.context().getExternalFilesDir("offline")?.absolutePath.orEmpty()
        // getExternalFilesDir returns null when external storage is unavailable. Then no folders
        // are removed.
        if (baseDir.isBlank()) return
        while (current.absolutePath.startsWith(baseDir) && current.absolutePath != baseDir) {
            // A null listing is treated as empty. The climb stops at the first non-empty folder or
            // the first failed delete.
            val isEmpty = current.list()?.isEmpty() ?: true
            if (!isEmpty) return
            val parent = current.parentFile
            if (parent == null || !current.delete()) return
            current = parent
        }
    }

    // Relative location: optional "member/<id>/" prefix, then kind/type/business/chapter.
    private fun buildCacheKey(key: OfflineAssetKey): String {
        // Example: owner 42, type 1, business 7, chapter 0 gives "member/42/" + kind + "/1/7/0".
        // An owner of 0 or less gives no prefix.
        val memberPrefix = key.ownerUserId.takeIf { it > 0L }?.let { "member/$it/" }
        return memberPrefix.orEmpty() + key.assetKind.value + "/" + key.businessType + "/" + key.businessId + "/" + key.chapterId
    }

    private fun isValidKey(key: OfflineAssetKey): Boolean {
        // Chapter 0 is allowed. The owner id is not checked here.
        return key.businessType > 0 && key.businessId > 0L && key.chapterId >= 0L
    }
}
