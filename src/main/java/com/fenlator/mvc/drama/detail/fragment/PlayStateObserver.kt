/*
 * Collects player events and updates which episode row is highlighted. The highlight is cleared
 * when there is no current song or when the event is not a stopped or paused state. If the current
 * song is not in the list, nothing changes. Stopped and paused states set the playing flag on the
 * matching row.
 */
package com.fenlator.mvc.drama.detail.fragment

import com.fenlator.ext.ToastUtils2
import com.fenlator.service.PlaybackState
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.flow.collectLatest

/** 播放状态监听器 */
class PlayStateObserver(private val fragment: DramaEpisodeListFragment) {
    suspend fun observe() {
        fragment.playerController.eventFlow.collectLatest {
            ToastUtils2.logDebug(fragment.logTag)
            // The song is read from the controller on each event, not taken from the event itself.
            val currentSong = fragment.playerController.currentSong.value
            if (currentSong == null) {
                fragment.clearHighlight()
                return@collectLatest
            }
            val currentId = MediaUtils.getMediaId(currentSong)
            val index = fragment.findEpisodeIndex(currentId)
            if (index == -1) return@collectLatest
            when (it) {
                is PlaybackState.StoppedState -> {
                    fragment.setEpisodePlaying(index, isPlaying = true)
                }

                is PlaybackState.PausedState -> {
                    fragment.setEpisodePlaying(index, isPlaying = false)
                }

                else -> {
                    fragment.clearHighlight()
                }
            }
        }
    }
}
