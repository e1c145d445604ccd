/*
 * Keeps the playing episode's progress in step with the player position and redraws only that
 * episode's row.
 */
package com.fenlator.mvc.drama.detail.fragment

import com.fenlator.utils.MediaUtils
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest

private suspend fun DramaEpisodeListFragment.observePlayProgress() {
    (playerController.positionFlow as kotlinx.coroutines.flow.StateFlow<Long>).collectLatest { position ->
        val song = playerController.currentSong.value ?: return@collectLatest
        val songId = MediaUtils.getSongId(song)
        val index = findEpisodeIndex(songId)
        if (index == -1) return@collectLatest
        val item = episodeAdapter.items.getOrNull(index) ?: return@collectLatest
        if (item.duration <= 0L || position <= 0L) return@collectLatest
        // Percent of the episode played, so position 30000 with duration 120000 gives 25.0.
        val progress = position * 100.0 / item.duration
        // A row is redrawn only when progress moves by at least one point, so a change from 25.0
        // to 25.6 is skipped.
        if (abs(item.progressPercent - progress) >= 1.0) {
            item.progressPercent = progress
            episodeAdapter.notifyItemChanged(index)
        }
    }
}
