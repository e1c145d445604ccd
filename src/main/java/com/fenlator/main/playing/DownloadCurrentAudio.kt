/*
 * Starts an offline cache of a song and reports the outcome through short toasts. A null song
 * returns before anything else runs. The song is turned into a chapter and passed to
 * OfflineDownloadHelper.cacheEpisode with a callback that toasts success or failure on the main
 * thread. The immediate DownloadResult then picks a second toast, or none.
 */
package com.fenlator.main.playing

import android.content.Context
import com.fenlator.R
import com.fenlator.offline.OfflineDownloadHelper
import com.fenlator.utils.MediaUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.Song

internal suspend fun downloadCurrentAudio(
    appContext: Context,
    song: Song?,
    activity: Context,
) {
    val chapter = MediaUtils.toChapter(song ?: return)
    val result = OfflineDownloadHelper.cacheEpisode(
        context = appContext,
        episodeData = chapter,
    ) { localPath ->
        withContext(Dispatchers.Main.immediate) {
            ToastUtils.showShort(
                appContext.getString(
                    if (localPath.isNotBlank()) {
                        R.string.offline_download_toast_success
                    } else {
                        R.string.offline_download_toast_failed
                    }
                )
            )
        }
    }
    val messageRes = when (result) {
        // A queued download shows no toast at this step.
        OfflineDownloadHelper.DownloadResult.Queued -> null
        OfflineDownloadHelper.DownloadResult.AlreadyQueued -> R.string.offline_download_toast_already_queued
        OfflineDownloadHelper.DownloadResult.Skipped -> R.string.offline_download_toast_skipped
        OfflineDownloadHelper.DownloadResult.NoPermission -> R.string.offline_download_toast_no_permission
        is OfflineDownloadHelper.DownloadResult.NeedsMembershipNotice,
        is OfflineDownloadHelper.DownloadResult.Failed -> R.string.offline_download_toast_failed
    }
    // This toast uses the activity context, while the callback uses appContext.
    messageRes?.let { ToastUtils.showShort(activity.getString(it)) }
}
