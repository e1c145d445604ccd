package com.fenlator.offline

/** The name the download continuations use for [OfflineGuideHelper]; a completed download is its ready episode. */
object OfflineGuideManager {

    suspend fun reportDownloadCompleted(key: OfflineAssetKey, displayTitle: String, repository: OfflineRepository) =
        OfflineGuideHelper.handleEpisodeReady(key, displayTitle, repository)
}
