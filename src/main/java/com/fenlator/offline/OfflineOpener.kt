/*
 * Decides whether a cached offline task may be opened, and opens it. decideOfflineOpen runs the
 * asset-level access check, logs the decision, then branches on businessType. Type 1 goes through
 * startOfflinePlayback, which gathers same-series tasks via findMatchingTasks, turns each into a
 * local MediaItem with resolveOfflineSource, queues them with resume progress and navigates to the
 * playing screen. Types 2 and 3 go to ContentLauncher. Because resolveOfflineSource repeats the
 * access check for every candidate, a denied sibling is dropped from the queue rather than failing
 * the whole playback.
 */
package com.fenlator.offline

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import com.fenlator.FmApp
import com.fenlator.mvc.comic.player.SwitchingComparator
import com.fenlator.mvc.mine.local.ChainedComparator
import com.fenlator.mvc.mine.local.SongComparator
import com.fenlator.utils.ContentLauncher
import com.fenlator.utils.MediaUtils
import app.offline.entity.OfflineTaskEntity
import model.EpisodeData
import app.settings.AppSettings
import app.route.Router
import java.io.File

/**
 * 离线缓存访问检查、播放源解析与播放入口。
 */
object OfflineOpener {

    /**
     * 检查 Asset 级访问权限并解析播放源。
     */
    suspend fun resolveOfflineSource(
        repo: OfflineRepository,
        task: OfflineTaskEntity,
    ): MediaItem? {
        // A null result here makes startOfflinePlayback's mapNotNull quietly leave this task out
        // of the queue.
        val playbackKey = task.toOfflineAssetKey() ?: return null

        // Asset 级访问检查
        val checker = OfflineAccessChecker(repo)
        val access = checker.checkAccess(playbackKey)
        if (access != OfflineOpenDecision.Allowed) {
            return null
        }

        val episode = repo.loadAssetsByType(playbackKey, EpisodeData::class.java) ?: return null
        // Entries with a negative sortIndex are excluded, and the rest are ordered by
        // SortKeyComparator before picking a file.
        val files = repo.loadAssets(playbackKey)
            .filter { it.sortIndex >= 0 }
            .sortedWith(SortKeyComparator<Any>())
            .map { File(it.localPath) }
        // Missing or zero-length files are skipped, so if the first part was deleted the second
        // becomes the URI; if no file qualifies, there is no source.
        val firstUsableFile = files.firstOrNull { it.exists() && it.length() > 0L } ?: return null
        val song = MediaUtils.toMediaItem(episode)
        // isTrial also sets full access to its negation, so the two flags are always opposite.
        val isTrial = task.assetKind == AssetKind.DRAMA_TRIAL.value
        // The cover is used only when coverUrl is an absolute local path to a non-empty file;
        // otherwise the artwork URI is null and the cover path is an empty string.
        val cachedCoverFile = task.coverUrl
            .takeIf { it.startsWith("/") }
            ?.let(::File)
            ?.takeIf { file -> file.isFile && file.length() > 0L }
        return song.buildUpon().apply {
            setUri(Uri.fromFile(firstUsableFile))
            val metadata = song.mediaMetadata
                .buildUpon()
                .apply {
                    setArtworkUri(cachedCoverFile?.let(Uri::fromFile))
                    MediaUtils.putCoverPath(
                        builder = this,
                        value = cachedCoverFile?.absolutePath.orEmpty(),
                    )
                    MediaUtils.putLocalPath(builder = this, value = firstUsableFile.absolutePath)
                    MediaUtils.putFilePath(builder = this, value = firstUsableFile.absolutePath)
                    MediaUtils.putFileName(builder = this, value = firstUsableFile.name)
                    MediaUtils.putFileSize(builder = this, value = firstUsableFile.length())
                    MediaUtils.putFullAccess(builder = this, value = !isTrial)
                    MediaUtils.putTrial(builder = this, value = isTrial)
                }
            setMediaMetadata(metadata.build())
        }.build()
    }

    suspend fun canOpenOffline(
        context: Context,
        repo: OfflineRepository,
        task: OfflineTaskEntity,
        cachedTasks: List<OfflineTaskEntity>,
    ): Boolean = decideOfflineOpen(context, repo, task, cachedTasks).opened

    suspend fun decideOfflineOpen(
        context: Context,
        repo: OfflineRepository,
        task: OfflineTaskEntity,
        cachedTasks: List<OfflineTaskEntity>,
    ): OfflineCachedOpenResult {
        // These early exits return the default result without logging a decision.
        if (!OfflineCacheFragment.isCacheableTask(task)) return OfflineCachedOpenResult()
        val playbackKey = task.toOfflineAssetKey() ?: return OfflineCachedOpenResult()

        // Asset 级访问检查
        val checker = OfflineAccessChecker(repo)
        val access = checker.checkAccess(playbackKey)
        val fields = mapOf(
            "taskId" to task.taskId,
            "businessId" to task.businessId,
            "decision" to access.javaClass.simpleName,
        ).entries.joinToString(",") { (key, value) -> "$key=$value" }
        Log.i("OfflineDiagnostics", if (fields.isBlank()) "offline_open" else "offline_open {$fields}")
        if (access != OfflineOpenDecision.Allowed) {
            return OfflineCachedOpenResult(opened = false, decision = access)
        }

        // opened == true 时只返回它；别把同一次打开还原成 AccessDenied。
        val opened = when (task.businessType) {
            1 ->
                startOfflinePlayback(context, repo, task, cachedTasks)
            // Types 2 and 3 count as opened as soon as ContentLauncher.open is called.
            2 -> {
                ContentLauncher.open(context, 2, task.businessId, task.chapterId, fromOffline = true)
                true
            }
            3 -> {
                ContentLauncher.open(context, 3, task.businessId, task.chapterId, fromOffline = true)
                true
            }
            else -> false
        }
        // An unknown business type returns opened=false with the Allowed decision kept.
        val diagnosticAccess = if (opened) null else access
        return OfflineCachedOpenResult(opened, diagnosticAccess)
    }

    /** 查找所有同系列任务并播放指定的 task。 */
    suspend fun startOfflinePlayback(
        context: Context,
        repo: OfflineRepository,
        task: OfflineTaskEntity,
        cachedTasks: List<OfflineTaskEntity>,
    ): Boolean {
        val matchingTasks = findMatchingTasks(repo, task, cachedTasks)
        val playableSongs = matchingTasks.mapNotNull { candidate ->
            resolveOfflineSource(repo, candidate)
        }
        // If the tapped task's own source fails to resolve, playback is refused even when sibling
        // chapters are playable.
        val targetMediaId = MediaUtils.buildMediaId(1, task.chapterId)
        val targetSong = playableSongs.firstOrNull { song ->
            song.mediaId == targetMediaId
        } ?: return false
        val app = context.applicationContext as? FmApp ?: return false
        // Progress is keyed as owner_business_chapter; 120000 ms at 50% resumes there, while
        // anything at 99% or more starts from 0.
        val progressEntry = AppSettings.chapterProgressMap[
            "${task.ownerUserId}_${task.businessId}_${task.chapterId}",
        ]
        // 仅在有进度且未接近播完时续播
        val progress = progressEntry?.progressMs
            ?.takeIf { it > 0L && progressEntry.progressPercent < 99.0 }
            ?: 0L
        app.resolveStorage().setQueue(playableSongs, targetSong, progress)
        AppSettings.currentBusinessId = task.businessId
        Router.build(context).path("/playing").navigate()
        return true
    }

    /** 查找同系列所有可播放的本地任务。 */
    suspend fun findMatchingTasks(
        repo: OfflineRepository,
        task: OfflineTaskEntity,
        cachedTasks: List<OfflineTaskEntity>,
    ): List<OfflineTaskEntity> {
        // Non-empty cachedTasks is taken as is; only the DAO fallback is filtered by type, ID and
        // owner.
        val tasks = cachedTasks.takeIf { it.isNotEmpty() }
            ?: readTasks(repo.offlineDao, AppSettings.getCurrentUserId())
                .filter { candidate ->
                    candidate.businessType == task.businessType &&
                    candidate.businessId == task.businessId &&
                    candidate.ownerUserId == task.ownerUserId
                }
        // The task is prepended so it is considered even if the list lacks it; distinctBy keeps
        // the first item per chapterId after sorting, so sort order decides which duplicate
        // survives.
        return (listOf(task) + tasks)
            .asSequence()
            .filter(TaskMatchPredicate(task))
            .sortedWith(ChainedComparator(SongComparator(1, SwitchingComparator(3)), 1))
            .distinctBy { it.chapterId }
            .toList()
    }
}
