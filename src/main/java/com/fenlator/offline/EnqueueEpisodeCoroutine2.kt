package com.fenlator.offline

import app.media2.MediaChapterBean

private suspend fun DramaOfflineCacheHelper.enqueueEpisodeCoroutine2(
    downloader: OfflineAssetCache,
    key: OfflineAssetKey,
    resolvedSource: DramaOfflineCacheHelper.ResolvedSource,
    repository: OfflineRepository,
    title: String,
    isTrial: Boolean,
    episodeData: MediaChapterBean,
    onCompleted: suspend (OfflineDownloadResult) -> Unit,
    it: OfflineDownloadResult
) {
    // A failed download is passed straight to onCompleted, so no subtitle is cached and no
    // metadata is saved for it.
    if (!it.success) {
        onCompleted(it)
        return
    }

    val subtitleEntry = downloader.cacheSubtitle(key, key.buildKey(), resolvedSource.subtitleUrl)
    // Metadata is saved before onCompleted runs. Full copies store a trial time of 0.
    repository.saveMetadata(
        key = key,
        displayTitle = title,
        metadata = episodeData.copy(
            canListen = !isTrial,
            resolvedMediaUrl = resolvedSource.url,
            resolvedSubtitleUrl = subtitleEntry,
            resolvedIsTrial = isTrial,
            resolvedTrialTimeMs = if (isTrial) resolvedSource.trialTimeMs else 0L
        )
    )
    onCompleted(it)
}
