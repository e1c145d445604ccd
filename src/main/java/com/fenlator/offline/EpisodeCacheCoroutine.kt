/*
 * Requests caching of one episode and maps each DownloadResult to a toast. A fresh queue also
 * shows the offline guide. A membership notice, once accepted, relaunches this call in the given
 * scope with the lease confirmed.
 */
package com.fenlator.offline

import com.fenlator.R
import android.content.Context
import android.view.View
import app.media2.MediaChapterBean
import app.settings.AppSettings
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun cacheEpisodeAndNotify(
    context: Context,
    episodeData: MediaChapterBean,
    repository: OfflineRepository,
    downloader: OfflineAssetCache,
    leaseConfirmed: Boolean,
    anchor: View?,
    scope: CoroutineScope
) {
    ToastUtils.showShort(context.getString(R.string.toast_offline_requesting))
    // Only the relaunch from the lease notice passes true here, as silentVipNotice.
    val result = OfflineDownloadHelper.cacheEpisode(context, episodeData, repository, downloader, silentVipNotice = leaseConfirmed)
    when (result) {
        OfflineDownloadHelper.DownloadResult.Queued -> {
            ToastUtils.showShort(context.getString(R.string.toast_offline_enqueued))
            // With no resolvable anchor, only the enqueue toast appears.
            val resolvedAnchor = OfflineDownloadHelper.resolveAnchorView(context, anchor)
            if (resolvedAnchor != null) OfflineGuideHelper.showGuide(resolvedAnchor, AppSettings.getCurrentUserId())
        }
        OfflineDownloadHelper.DownloadResult.AlreadyQueued -> ToastUtils.showShort(context.getString(R.string.toast_offline_already_queued))
        OfflineDownloadHelper.DownloadResult.Skipped -> ToastUtils.showShort(context.getString(R.string.toast_offline_not_needed))
        OfflineDownloadHelper.DownloadResult.NoPermission -> ToastUtils.showShort(context.getString(R.string.toast_offline_no_permission))
        is OfflineDownloadHelper.DownloadResult.NeedsMembershipNotice -> {
            val resolvedAnchor = OfflineDownloadHelper.resolveAnchorView(context, anchor)
            // Without an anchor, this branch shows nothing at all.
            if (resolvedAnchor != null) {
                // Once the user accepts the lease notice, retry with the lease confirmed.
                OfflineGuideHelper.showLeaseNoticeIfNeeded(resolvedAnchor, AppSettings.getCurrentUserId(), result.grantType.orEmpty()) {
                    // The retry passes the resolved anchor, so any guide or notice it shows
                    // attaches to the same view.
                    scope.launch { cacheEpisodeAndNotify(context, episodeData, repository, downloader, true, resolvedAnchor, scope) }
                }
            }
        }
        is OfflineDownloadHelper.DownloadResult.Failed ->
            ToastUtils.showShort(result.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.toast_offline_failed))
    }
}
