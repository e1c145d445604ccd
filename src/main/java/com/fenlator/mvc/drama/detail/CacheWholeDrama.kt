/*
 * Queues every episode of the drama for offline download. It loads the episodes, shows a toast on
 * failure or an empty list, and passes the episodes to OfflineDownloadHelper. The outcome then
 * either shows a lease notice, whose confirmation reruns this whole flow with leaseConfirmed true,
 * or shows a toast summarising what was queued.
 */
package com.fenlator.mvc.drama.detail

import com.fenlator.R
import com.fenlator.offline.OfflineAssetCache
import com.fenlator.offline.OfflineDownloadHelper
import com.fenlator.offline.OfflineGuideHelper
import com.fenlator.offline.OfflineRepository
import com.blankj.utilcode.util.ToastUtils
import app.media2.MediaChapterBean

/**
 * 触发整部剧离线缓存（先拉取剧集，再排队下载）
 * @param leaseConfirmed true 表示用户已在租赁提示中确认继续
 */
internal suspend fun DramaDetailFragment.cacheWholeDrama(leaseConfirmed: Boolean) {
    // Loading is dismissed before the result is checked, so it clears on failure as well.
    setLoading(true)
    val response = dramaViewModel.loadEpisodes(1)
    dismissLoading()
    if (!response.isSuccess) {
        ToastUtils.showShort(response.message ?: getString(R.string.offline_cache_queued_none))
        return
    }
    // Null data becomes an empty list and leads to the empty-list toast.
    val episodes = response.data as List<MediaChapterBean>? ?: emptyList()
    if (episodes.isEmpty()) {
        ToastUtils.showShort(getString(R.string.recount_chapter))
        return
    }
    ToastUtils.showShort(getString(R.string.offline_cache_queued_start, episodes.size))
    val host = requireContext()
    val repository = OfflineRepository()
    // The rerun after the user confirms passes leaseConfirmed true here as silentVipNotice.
    val outcome = OfflineDownloadHelper.cacheEpisodes(
        host,
        episodes,
        silentVipNotice = leaseConfirmed,
        offlineRepository = repository,
        assetDownloader = OfflineAssetCache(repository),
    )
    // No toast is shown here. CacheWholeDramaAction is passed as onConfirm and reruns this call
    // with leaseConfirmed true.
    if (outcome.requiresMembershipNotice) {
        OfflineGuideHelper.showLeaseNoticeIfNeeded(
            anchor = binding.root,
            userId = userService.getUserId(),
            memberTier = outcome.grantType.orEmpty(),
            onConfirm = CacheWholeDramaAction(this),
        )
        return
    }
    // Any queued or already-queued episode wins over the permission message. For example, 0
    // queued, 0 already queued and 3 without permission gives the no-permission text. All zeros
    // gives the none text.
    val toastMsg = when {
        outcome.queuedCount + outcome.alreadyQueuedCount > 0 ->
            getString(
                R.string.offline_cache_queued_started,
                outcome.queuedCount,
                outcome.alreadyQueuedCount,
                outcome.skippedCount,
                outcome.failedCount,
                outcome.noPermissionCount,
            )
        outcome.noPermissionCount > 0 -> getString(R.string.offline_cache_queued_no_permission)
        else -> getString(R.string.offline_cache_queued_none)
    }
    ToastUtils.showShort(toastMsg)
    // The guide appears only when new items were queued, not when every episode was already
    // queued.
    if (outcome.queuedCount > 0) {
        OfflineGuideHelper.showGuide(binding.root, userService.getUserId())
    }
}
