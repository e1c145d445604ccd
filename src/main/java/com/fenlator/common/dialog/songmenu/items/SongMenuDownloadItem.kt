package com.fenlator.common.dialog.songmenu.items

import android.content.Context
import app.media2.PlaylistSongItem
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.common.dialog.songmenu.SongMenuAction
import com.fenlator.common.dialog.songmenu.SongMenuDialog
import com.fenlator.common.dialog.songmenu.SongMenuItem
import com.fenlator.offline.OfflineDownloadHelper
import com.fenlator.utils.MediaUtils
import com.fenlator.utils.programToMediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Downloads the song for offline listening, in [scope] (the page's): the offline cache queues it
 * and a toast tells how it went, as the playing page's download does.
 */
class SongMenuDownloadItem(val scope: CoroutineScope, val song: PlaylistSongItem) : SongMenuItem(), SongMenuAction {
    override fun label(context: Context): String = context.getString(R.string.action_download)

    override fun perform(dialog: SongMenuDialog) {
        val appContext = dialog.activity.applicationContext
        scope.launch {
            val chapter = MediaUtils.toChapter(song.programToMediaItem())
            val result = OfflineDownloadHelper.cacheEpisode(context = appContext, episodeData = chapter) { localPath ->
                withContext(Dispatchers.Main.immediate) {
                    ToastUtils.showShort(
                        appContext.getString(
                            if (localPath.isNotBlank()) R.string.offline_download_toast_success
                            else R.string.offline_download_toast_failed
                        )
                    )
                }
            }
            val messageRes = when (result) {
                OfflineDownloadHelper.DownloadResult.Queued -> null
                OfflineDownloadHelper.DownloadResult.AlreadyQueued -> R.string.offline_download_toast_already_queued
                OfflineDownloadHelper.DownloadResult.Skipped -> R.string.offline_download_toast_skipped
                OfflineDownloadHelper.DownloadResult.NoPermission -> R.string.offline_download_toast_no_permission
                is OfflineDownloadHelper.DownloadResult.NeedsMembershipNotice,
                is OfflineDownloadHelper.DownloadResult.Failed -> R.string.offline_download_toast_failed
            }
            messageRes?.let { ToastUtils.showShort(appContext.getString(it)) }
        }
    }
}
