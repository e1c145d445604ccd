/*
 * Turns an episode into a queued offline audio download and reports each outcome as a
 * DownloadResult instead of throwing. resolveAndCache checks the ids and read permission, then
 * resolves a playable URL. It asks OfflineAuthorizationManager for authorization, saves metadata
 * and hands the single audio source to OfflineDownloadQueue. startDownload runs the single-episode
 * path in a lifecycle scope, cacheEpisode is the suspend entry with defaults, and cacheEpisodes
 * folds many results into per-outcome counts. The repository and asset cache passed in are shared
 * by the authorization check, both metadata writes and the queue.
 */
package com.fenlator.offline

import com.fenlator.R
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import model.EpisodeData
import top.lanrolia.common.ext.getActivity

object OfflineDownloadHelper {
    /**
     * Result of source resolution; the default instance has a blank url, which makes
     * resolveAndCache return Skipped.
     */
    data class ResolvedSource(
        val url: String = "",
        val trialTimeMs: Long = 0L,
        val subtitleUrl: String = "",
    )

    sealed class DownloadResult {
        /** 资源已加入下载队列。 */
        object Queued : DownloadResult()

        /** 相同业务已在下载队列中。 */
        object AlreadyQueued : DownloadResult()

        /** 未解析到可用资源地址，跳过缓存。 */
        object Skipped : DownloadResult()

        /** 当前章节未解锁，不能缓存完整资源。 */
        object NoPermission : DownloadResult()

        /** 当前需要确认后才能开始 VIP 缓存。 */
        data class NeedsMembershipNotice(
            val grantType: String?,
        ) : DownloadResult()

        /**
         * Holds either a localized string or a reason passed through from the authorization check
         * or the queue, and may be null when that source supplies none.
         */
        data class Failed(
            val message: String?,
        ) : DownloadResult()
    }

    /**
     * Tally built by cacheEpisodes, with one counter per DownloadResult kind except the membership
     * notice, which is kept as a flag plus its grantType.
     */
    data class DramaBatchCacheResult(
        val queuedCount: Int = 0,
        val alreadyQueuedCount: Int = 0,
        val skippedCount: Int = 0,
        val failedCount: Int = 0,
        val noPermissionCount: Int = 0,
        val requiresMembershipNotice: Boolean = false,
        val grantType: String? = null,
    )

    /**
     * Returns at once; the work runs in the given lifecycle scope, so it is cancelled with that
     * lifecycle, and the outcome is handled inside cacheEpisodeAndNotify.
     */
    fun startDownload(
        context: Context,
        scope: LifecycleCoroutineScope,
        episodeData: EpisodeData,
        anchorView: View? = null,
        repository: OfflineRepository = OfflineRepository(),
        downloader: OfflineAssetCache = OfflineAssetCache(repository),
    ) {
        scope.launch {
            cacheEpisodeAndNotify(context, episodeData, repository, downloader, false, anchorView, scope)
        }
    }

    /**
     * Suspend entry with defaults: trial sources allowed, VIP notice shown, and silentTrial true,
     * which turns reportReadyGuide off when queuing.
     */
    suspend fun cacheEpisode(
        context: Context,
        episodeData: EpisodeData,
        offlineRepository: OfflineRepository = OfflineRepository(),
        assetDownloader: OfflineAssetCache = OfflineAssetCache(offlineRepository),
        includeTrial: Boolean = true,
        silentVipNotice: Boolean = false,
        silentTrial: Boolean = true,
        onSourceSaved: suspend (String) -> Unit = {},
    ): DownloadResult =
        resolveAndCache(
            context = context,
            episodeData = episodeData,
            offlineRepository = offlineRepository,
            assetDownloader = assetDownloader,
            includeTrial = includeTrial,
            silentVipNotice = silentVipNotice,
            silentTrial = silentTrial,
            onSourceSaved = onSourceSaved,
        )

    suspend fun resolveAndCache(
        context: Context,
        episodeData: EpisodeData,
        offlineRepository: OfflineRepository,
        assetDownloader: OfflineAssetCache,
        includeTrial: Boolean,
        silentVipNotice: Boolean,
        silentTrial: Boolean,
        onSourceSaved: suspend (String) -> Unit,
    ): DownloadResult {
        val businessId = episodeData.businessId
        val businessType = episodeData.chapterId
        val type =
            if (!episodeData.isAllowRead &&
                episodeData.trialStatus &&
                episodeData.tryListenTime > 0L
            ) {
                AssetKind.DRAMA_TRIAL
            } else {
                AssetKind.DRAMA_AUDIO
            }
        val key =
            OfflineAssetKey(
                1,
                businessId,
                businessType,
                type,
            )
        // Non-positive ids fail before any network or storage work; for example, businessId 0
        // returns Failed with the invalid-parameters text.
        if (businessId <= 0L || businessType <= 0L) {
            return DownloadResult.Failed(context.getString(R.string.offline_invalid_parameters))
        }
        // Locked episodes stop here as NoPermission, ahead of source resolution and authorization.
        if (!episodeData.isAllowRead) {
            return DownloadResult.NoPermission
        }
        val useTrial =
            includeTrial &&
                !episodeData.isAllowRead &&
                episodeData.trialStatus &&
                episodeData.tryListenTime > 0L
        val resolvedSource = resolveSource(episodeData, useTrial)
        // A blank url is treated as a skip, not a failure; this covers both a resolved empty URL
        // and the 10-second resolution timeout.
        if (resolvedSource.url.isBlank()) {
            return DownloadResult.Skipped
        }
        // Falls back from chapterName to name, then to the localized default title.
        val title =
            episodeData.chapterName ?: episodeData.name
                ?: context.getString(R.string.offline_default_title)
        val source =
            OfflineSourceAsset(
                role = 0,
                url = resolvedSource.url,
                mimeType = "audio/*",
            )
        val authorization =
            OfflineAuthorizationManager(offlineRepository).checkAuthorization(
                task = key,
                mode =
                    if (episodeData.permission == 0 && episodeData.isAllowRead && !useTrial) {
                        AuthorizeMode.FREE_CONTENT
                    } else {
                        AuthorizeMode.SERVER_REQUIRED
                    },
            )
        if (!authorization.allowed) {
            // The two signing-related reasons collapse into one localized message, and any other
            // reason string is returned unchanged.
            val message =
                when (authorization.reason) {
                    "offline.authorization.signing_key_missing",
                    "offline.authorization.sign_failed",
                    -> context.getString(R.string.offline_authorization_failed)
                    else -> authorization.reason
                }
            return DownloadResult.Failed(message)
        }
        // Returned before anything is saved or queued, so the caller can show the notice and call
        // again with silentVipNotice set to true to proceed.
        if (authorization.isVipLease && !silentVipNotice) {
            return DownloadResult.NeedsMembershipNotice(authorization.grantType)
        }

        // Written before queuing with the remote URL and an empty cover URL in the payload; the
        // cover goes to the queue separately, and onCompleted later rewrites this same record
        // under the same key.
        offlineRepository.saveMetadata(
            key = key,
            title = title,
            payload =
                episodeData.copy(
                    srtUrl = resolvedSource.subtitleUrl,
                    url = resolvedSource.url,
                    isAllowRead = !useTrial,
                    coverImgUrl = "",
                    tryListenTime = if (useTrial) resolvedSource.trialTimeMs else 0L,
                    isOfflineCached = useTrial,
                ),
        )
        // reportReadyGuide is the inverse of silentTrial; onSourceSaved runs only after the
        // local-path metadata has been saved.
        val result =
            OfflineDownloadQueue.enqueueAssets(
                key = key,
                title = title,
                coverUrl = episodeData.coverImgUrl,
                sources = listOf(source),
                downloader = assetDownloader,
                reportReadyGuide = !silentTrial,
                onCompleted = savedAsset@{ saved ->
                    // Replaces the remote URL saved before queuing with the local file path once
                    // the file exists; only the sortIndex 0 main audio asset supplies it.
                    val localPath = saved.assets.firstOrNull { it.sortIndex == 0 }?.localPath ?: return@savedAsset
                    offlineRepository.saveMetadata(
                        key = key,
                        title = title,
                        payload =
                            episodeData.copy(
                                srtUrl = resolvedSource.subtitleUrl,
                                url = localPath,
                                isAllowRead = !useTrial,
                                coverImgUrl = "",
                                tryListenTime = if (useTrial) resolvedSource.trialTimeMs else 0L,
                                isOfflineCached = useTrial,
                            ),
                    )
                    onSourceSaved(localPath)
                },
            )
        // accepted is checked before alreadyRunning, so a result with both flags set counts as
        // Queued; a result with neither flag becomes Failed with the queue's errorMessage.
        return when {
            result.accepted -> DownloadResult.Queued
            result.alreadyRunning -> DownloadResult.AlreadyQueued
            else -> DownloadResult.Failed(result.errorMessage)
        }
    }

    suspend fun cacheEpisodes(
        context: Context,
        episodes: List<EpisodeData>,
        silentVipNotice: Boolean,
        offlineRepository: OfflineRepository,
        assetDownloader: OfflineAssetCache,
    ): DramaBatchCacheResult {
        var queuedCount = 0
        var alreadyQueuedCount = 0
        var skippedCount = 0
        var failedCount = 0
        var noPermissionCount = 0
        var grantType: String? = null
        // Episodes run one at a time; once a membership notice records a grantType, the remaining
        // episodes are skipped and not counted. With 5 episodes and a notice on the 2nd, the
        // counts total 1.
        episodes.forEach { episode ->
            if (grantType != null) {
                return@forEach
            }
            // Batch caching passes includeTrial false and leaves silentTrial at its default, so no
            // ready guide is reported per episode.
            when (
                val result =
                    cacheEpisode(
                        context = context,
                        episodeData = episode,
                        offlineRepository = offlineRepository,
                        assetDownloader = assetDownloader,
                        includeTrial = false,
                        silentVipNotice = silentVipNotice,
                    )
            ) {
                DownloadResult.Queued -> queuedCount += 1
                DownloadResult.AlreadyQueued -> alreadyQueuedCount += 1
                DownloadResult.Skipped -> skippedCount += 1
                DownloadResult.NoPermission -> noPermissionCount += 1
                is DownloadResult.NeedsMembershipNotice -> {
                    grantType = result.grantType
                }

                is DownloadResult.Failed -> failedCount += 1
            }
        }
        // requiresMembershipNotice is derived only from whether a grantType was recorded.
        return DramaBatchCacheResult(
            queuedCount = queuedCount,
            alreadyQueuedCount = alreadyQueuedCount,
            skippedCount = skippedCount,
            failedCount = failedCount,
            noPermissionCount = noPermissionCount,
            requiresMembershipNotice = grantType != null,
            grantType = grantType,
        )
    }

    /**
     * A non-blank url already on the episode is used directly with its srtUrl; otherwise
     * resolveSourceCoroutine gets 10 000 ms. A timeout or a null result falls back to an empty
     * ResolvedSource. trialTimeMs is filled only when trial is true.
     */
    private suspend fun resolveSource(
        episodeData: EpisodeData,
        trial: Boolean,
    ): ResolvedSource =
        episodeData.url.takeIf { it.isNotBlank() }?.let { url ->
            ResolvedSource(
                url = url,
                subtitleUrl = episodeData.srtUrl,
                trialTimeMs = if (trial) episodeData.tryListenTime else 0L,
            )
        } ?: withTimeoutOrNull(10_000L) {
            resolveSourceCoroutine(episodeData, trial)
        } ?: ResolvedSource()

    /**
     * Uses the given view only while it is attached to a window; a detached or null view falls
     * back to the hosting activity's decor view, and the result is null when getActivity or its
     * window yields null.
     */
    internal fun resolveAnchorView(
        context: Context,
        anchorView: View?,
    ): View? =
        if (anchorView?.isAttachedToWindow == true) {
            anchorView
        } else {
            context
                .getActivity()
                ?.window
                ?.decorView
        }

    /** [resolveSource] for the callers outside this object ([DramaOfflineCacheHelper]). */
    internal suspend fun resolveSourceOf(episodeData: EpisodeData, trial: Boolean): ResolvedSource =
        resolveSource(episodeData, trial)
}
