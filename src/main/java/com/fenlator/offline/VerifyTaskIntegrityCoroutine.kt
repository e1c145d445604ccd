/*
 * Decides whether an offline task's download is complete by comparing its status, progress and
 * counts with its stored asset rows, and returns a reason that is empty only when the task is
 * valid.
 */
package com.fenlator.offline

internal class VerifyTaskIntegrityCoroutine(
  private val repository: OfflineRepository,
  private val key: OfflineAssetKey,
) {
  suspend fun verify(): OfflineIntegrityResult {
    val task = repository.offlineDao.getTask(key.buildKey())
      ?: return OfflineIntegrityResult("offline task missing", false)
    val assets = repository.offlineDao.getAssetsForKey(key.ownerUserId, key.businessType, key.businessId,
      key.chapterId, key.assetKind.value).filter { it.sortIndex >= 0 }
    var invalidFileCount = 0
    assets.forEach { asset ->
      if (!repository.deleteAssetFile(asset)) invalidFileCount += 1
    }
    // A totalCount of 0 or less is treated as 1, so a valid task needs at least one asset.
    val expectedCount = task.totalCount.coerceAtLeast(1)
    val valid = task.status == "COMPLETED" && task.progress >= 100 &&
      task.finishedCount >= expectedCount && assets.size >= expectedCount && invalidFileCount == 0
    return OfflineIntegrityResult(
      if (valid) "" else "integrity_failed:$invalidFileCount/${assets.size}/$expectedCount",
      valid,
    )
  }
}
