/*
 * After a download attempt, caches the subtitle and saves episode metadata for a successful
 * result. It then calls onCompleted with the original result, so each call reaches onCompleted
 * exactly once.
 */
package com.fenlator.offline

import model.EpisodeData

private suspend fun OfflineDownloadHelper.saveDownloadedEpisode(
    downloader: OfflineAssetCache,
    key: OfflineAssetKey,
    resolvedSource: OfflineDownloadHelper.ResolvedSource,
    repository: OfflineRepository,
    title: String,
    isTrial: Boolean,
    episodeData: EpisodeData,
    onCompleted: suspend (OfflineDownloadResult) -> Unit,
    it: OfflineDownloadResult
) {
    // A failed download stores no metadata or subtitle.
    if (!it.success) {
        onCompleted(it)
        return
    }

    // The saved srtUrl is the value cacheSubtitle returns, not the remote subtitle URL.
    val subtitleEntry = downloader.cacheSubtitle(key, key.buildKey(), resolvedSource.subtitleUrl)
    repository.saveMetadata(
        key = key,
        title = title,
        payload = episodeData.copy(
            isAllowRead = !isTrial,
            url = resolvedSource.url,
            srtUrl = subtitleEntry,
            isOfflineCached = isTrial,
            tryListenTime = if (isTrial) resolvedSource.trialTimeMs else 0L
        )
    )
    onCompleted(it)
}
