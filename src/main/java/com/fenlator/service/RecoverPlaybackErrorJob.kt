/*
 * Retries a track after a playback error. Interceptors are told of the failure, and the item at
 * the failed index is resolved to a URL again. On success that media item is replaced and playback
 * restarts from recoverPosition. On failure the controller stops and shows a toast with the error
 * code and message.
 */
package com.fenlator.service


import com.fenlator.R
/**
 * 播放错误恢复任务。
 *
 * 通知各拦截器后重新解析当前曲目：成功则替换媒体项并从出错位置继续播放，
 * 失败则停止播放并提示错误信息。
 */
internal class RecoverPlaybackErrorJob(
    private val controller: PlayerControllerImpl,
    private val currentIndex: Int,
    private val currentPlayerItem: androidx.media3.common.MediaItem,
    private val error: androidx.media3.common.PlaybackException,
    private val recoverPosition: Long,
) {
    suspend fun run() {
        // Prefers the queue's current entry at that index, falling back to the item that failed.
        val refreshedSong = controller.queue.itemAt(currentIndex) ?: currentPlayerItem

        // 通知各拦截器当前曲目播放出错
        controller.interceptorChain.interceptors.forEach { it.onPlaybackError(currentPlayerItem) }

        val recoveredUri = controller.resolveSongUrl(refreshedSong)

        if (recoveredUri == null) {
            controller.stop()
            com.fenlator.ext.showToast(
                controller.getString(R.string.play_message_error_refresh_url_failed, error.errorCodeName, error.localizedMessage.orEmpty()),
            )
            return
        }
        val currentItemCount = controller.player.mediaItemCount
        // If the player's list is now shorter than currentIndex, the failed item serves as the
        // base for the replacement.
        val fallbackItem = if (currentIndex < currentItemCount) controller.player.getMediaItemAt(currentIndex) else currentPlayerItem
        controller.updateMediaItem(currentIndex, recoveredUri, fallbackItem)
        controller.recovered = true
        controller.player.seekTo(currentIndex, recoverPosition)
        controller.player.prepare()
        controller.player.play()
    }
}
