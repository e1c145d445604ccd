/*
 * Highlights the list row of the current song each time it changes, and clears the highlight when
 * no song is set.
 */
package com.fenlator.mvc.drama.detail.fragment

import androidx.lifecycle.asFlow
import com.fenlator.ext.logInfo
import com.fenlator.service.PlaybackState
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.flow.collectLatest

private suspend fun DramaEpisodeListFragment.observePlayState() {
    playerController.currentSong.asFlow().collectLatest { song ->
        logInfo(logTag)
        if (song != null) {
            val songId = MediaUtils.getSongId(song)
            val index = findEpisodeIndex(songId)
            logInfo(logTag)
            // Songs that are not in the list change nothing, and the flag is true only while the
            // player event is StoppedState.
            if (index != -1) setEpisodePlaying(index, playerController.eventFlow.value is PlaybackState.StoppedState)
        } else clearHighlight()
    }
}
