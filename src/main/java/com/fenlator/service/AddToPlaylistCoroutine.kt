/*
 * Adds media items to the queue, logging under the controller's tag whether the queue returns
 * nonzero or zero.
 */
package com.fenlator.service

import com.fenlator.ext.ToastUtils2
import androidx.media3.common.MediaItem

private suspend fun PlayerControllerImpl.addToPlaylist(list: List<MediaItem>) {
    if (queue.addToQueue(list) != 0) {
        _currentSongLive.value?.size
        ToastUtils2.logInfo(tag)
        return
    }
    ToastUtils2.logInfo(tag)
}
