/*
 * Passes drama episode downloads and source lookups straight through to OfflineDownloadHelper,
 * adding no logic of its own.
 */
package com.fenlator.offline

import android.content.Context
import model.EpisodeData

/** The name the drama download continuations use for [OfflineDownloadHelper]; forwards to it. */
object DramaOfflineCacheHelper {

    /**
     * The arguments are passed to resolveAndCache by position, so their order must match its
     * parameters.
     */
    suspend fun enqueueEpisode(
        context: Context,
        episodeData: EpisodeData,
        offlineRepository: OfflineRepository,
        assetDownloader: OfflineAssetCache,
        includeTrial: Boolean,
        silentVipNotice: Boolean,
        silentTrial: Boolean,
        onSourceSaved: suspend (String) -> Unit,
    ): OfflineDownloadHelper.DownloadResult = OfflineDownloadHelper.resolveAndCache(
        context, episodeData, offlineRepository, assetDownloader, includeTrial, silentVipNotice, silentTrial, onSourceSaved,
    )

    /**
     * Delegates to resolveSourceOf with the same episode and trial flag.
     */
    suspend fun resolveSource(episodeData: EpisodeData, trial: Boolean): OfflineDownloadHelper.ResolvedSource =
        OfflineDownloadHelper.resolveSourceOf(episodeData, trial)
}
