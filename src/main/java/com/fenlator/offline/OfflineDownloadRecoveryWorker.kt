package com.fenlator.offline

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.media2.ChapterContent
import app.media2.MediaChapterBean

class OfflineDownloadRecoveryWorker(
  appContext: Context,
  params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
  override suspend fun doWork(): Result {
    val taskId = inputData.keyValueMap["offline_task_id"] as? String ?: ""
    // A missing or non-string task id fails without retry, since a rerun gets the same input.
    if (taskId.isBlank()) return Result.failure()
    val repository = OfflineRepository()
    // No stored task leaves nothing to recover, so the work ends as success.
    val task = repository.readTasks(listOf(taskId)).firstOrNull() ?: return Result.success()
    if (task.status == "PAUSED" || task.status == "COMPLETED") return Result.success()
    val key = task.toOfflineAssetKey() ?: return Result.failure()
    val auth = OfflineAuthorizationManager(repository).checkLocalAuthorization(key)
    if (!auth.allowed) {
      // Only a retryable denial is retried; otherwise the task is saved as FAILED with the denial
      // message.
      return if (auth.retryable && runAttemptCount < 2) Result.retry() else {
        val failed = task.copy(status = "FAILED", errorMessage = auth.reason,
          updatedAt = System.currentTimeMillis())
        repository.saveRecord(failed)
        Result.failure()
      }
    }
    if (key.assetKind == AssetKind.NOVEL_CHAPTER) {
      val content = repository.loadAssetsByType(key, ChapterContent::class.java)
        ?: return Result.failure()
      val text = content.paragraphs.orEmpty().joinToString("\n\n")
      if (text.isBlank()) return Result.failure()
      val result = repository.saveTextAsset(key, task.title,
        "${key.chapterId}.txt", text)
      if (result.success) OfflineAssetCache(repository).cacheCover(key, task.taskId, task.coverUrl)
      return when {
        result.success -> Result.success()
        runAttemptCount < 2 -> Result.retry()
        else -> Result.failure()
      }
    }
    // Entries with negative sortIndex or blank URL are dropped; the rest are cached in sortIndex
    // order.
    val sources = repository.loadAssets(key)
      .filter { it.sortIndex >= 0 && !it.sourceUrl.isBlank() }
      .sortedBy { it.sortIndex }
      .map { OfflineSourceAsset(it.sourceUrl, it.sortIndex, it.mimeType) }
    if (sources.isEmpty()) return Result.failure()
    val cache = OfflineAssetCache(repository)
    val result = AssetDownloadStep(key, cache, task.title, task.coverUrl, sources)()
    if (!result.success) return if (runAttemptCount < 2) Result.retry() else Result.failure()
    // Subtitles are cached only after the media files succeeded; without metadata the download
    // still counts as done.
    if (key.assetKind == AssetKind.DRAMA_AUDIO || key.assetKind == AssetKind.DRAMA_TRIAL) {
      val metadata = repository.loadAssetsByType(key, MediaChapterBean::class.java)
      if (metadata != null) {
        repository.saveMetadata(key, task.title, metadata.copy(srtUrl = OfflineAssetCache(repository).cacheSubtitle(key,
          task.taskId, metadata.srtUrl)))
      }
    }
    return if (result.success) Result.success() else if (runAttemptCount < 2) Result.retry() else Result.failure()
  }
}
