package com.fenlator.offline

import com.fenlator.mvc.drama.DramaApi
import app.media2.MediaChapterBean
import model.SourceRequest
import model.SourceResponse

/**
 * Any failure yields a default ResolvedSource instead of throwing.
 */
private suspend fun DramaOfflineCacheHelper.resolveSourceCoroutine(episodeData: MediaChapterBean, isTrial: Boolean): DramaOfflineCacheHelper.ResolvedSource =
    try {
        val remoteData = DramaApi.api
            .getChapterResource(
                SourceRequest(
                    businessId = episodeData.businessId,
                    businessType = episodeData.businessType,
                    chapterId = episodeData.chapterId,
                    resourceType = "AUDIO",
                    accessType = if (isTrial) "TRIAL" else "FULL"
                )
            )
        if (!remoteData.f()) {
            DramaOfflineCacheHelper.ResolvedSource()
        } else {
            val sourceResponse = remoteData.c() as SourceResponse
            val primary = sourceResponse.playUrl
            // Full access always gets 0. A trial uses the server trialTime when it is positive,
            // else tryListenTime; for example, trialTime 0 and tryListenTime 30000 give 30000.
            val candidate = if (!isTrial) 0L else {
                sourceResponse.trialTime.takeIf { it > 0L } ?: episodeData.tryListenTime
            }

            DramaOfflineCacheHelper.ResolvedSource(
                url = primary,
                trialTimeMs = candidate,
                subtitleUrl = sourceResponse.srtUrl ?: ""
            )
        }
    } catch (e: Throwable) {
        DramaOfflineCacheHelper.ResolvedSource()
    }
