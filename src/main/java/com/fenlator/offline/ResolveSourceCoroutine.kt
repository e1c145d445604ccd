package com.fenlator.offline

import com.fenlator.mvc.drama.DramaApi
import app.media2.MediaChapterBean
import app.media2.ChapterResourceRequestBean
import kotlin.coroutines.cancellation.CancellationException

/**
 * Asks the drama API for an audio chapter resource in trial or full mode and maps the reply to a
 * ResolvedSource of play URL, trial length and subtitle URL. A failed reply or any thrown error
 * gives an empty-argument ResolvedSource instead of an exception.
 */
internal suspend fun OfflineDownloadHelper.resolveSourceCoroutine(episodeData: MediaChapterBean, isTrial: Boolean): OfflineDownloadHelper.ResolvedSource =
    try {
        val remoteData = DramaApi.api
            .getChapterResource(
                ChapterResourceRequestBean(
                    businessId = episodeData.businessId,
                    businessType = episodeData.businessType,
                    chapterId = episodeData.chapterId,
                    resourceType = "AUDIO",
                    accessMode = if (isTrial) "TRIAL" else "FULL"
                )
            )
        if (!remoteData.isSuccess()) {
            OfflineDownloadHelper.ResolvedSource()
        } else {
            val sourceResponse = remoteData.getResponseData()
            val primary = sourceResponse.getPlayUrl()
            // Full access always stores 0. Trial uses the server's trialTime when it is positive,
            // else the episode's tryListenTime; trialTime 0 with tryListenTime 30000 gives 30000.
            val candidate = if (!isTrial) 0L else {
                sourceResponse.trialTime.takeIf { it > 0L } ?: episodeData.tryListenTime
            }

            OfflineDownloadHelper.ResolvedSource(
                url = primary,
                trialTimeMs = candidate,
                subtitleUrl = sourceResponse.srtUrl ?: ""
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being turned into an
        // empty result.
        throw e
    } catch (e: Throwable) {
        OfflineDownloadHelper.ResolvedSource()
    }
