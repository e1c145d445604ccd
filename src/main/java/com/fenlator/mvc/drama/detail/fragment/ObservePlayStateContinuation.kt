package com.fenlator.mvc.drama.detail.fragment

import androidx.lifecycle.asFlow
import com.fenlator.ext.logInfo
import com.fenlator.service.PlaybackState
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.flow.collectLatest

private suspend fun DramaEpisodeListFragment.observePlayState() {
    playerViewModel.currentSong.asFlow().collectLatest { song ->
        logInfo(TAG)
        // A null song clears the playing mark. A song missing from this list leaves it unchanged.
        if (song != null) {
            val songId = MediaUtils.getSongId(song)
            val index = findChapterIndex(songId)
            logInfo(TAG)
            if (index != -1) updatePlayingState(index, playerViewModel.playbackState.value is PlaybackState.StoppedState)
        } else clearPlayingState()
    }
}
