/*
 * Follows the player's position flow to move the activity's seek bar and save progress. Values are
 * cast to Long, and non-positive ones are skipped. With seekEnabled, lastSeekPosition keeps the
 * smallest position seen and the player seeks there. The bar then shows either the known duration
 * or the current position.
 */
package com.fenlator.main.playing

import com.fenlator.ext.ToastUtils2
import com.fenlator.service.PlayerController
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayingActivity.collectPlaybackPosition(playerController: PlayerController) {
    playerController.positionFlow.collectLatest { value ->
        val position = value as Long
        if (position <= 0L) return@collectLatest

        // Example: with lastSeekPosition 5000 and position 3000, it records 3000 and seeks to it.
        if (seekEnabled && (lastSeekPosition <= 0L || position < lastSeekPosition)) {
            lastSeekPosition = position
            playerController.seekTo(position)
        }

        val currentItem = playerController.currentSong.value

        val dur = currentItem?.mediaMetadata?.let { MediaUtils.durationOf(it) } ?: 0L
        // cached value only applies to the chapter it was stored for
        val cachedDur = resolvedDuration.takeIf {
            currentItem != null && resolvedSongKey == currentItem.mediaId && it > 0L
        } ?: 0L

        // Takes the larger of the metadata duration and the cached one.
        val effectiveDur = kotlin.math.max(dur, cachedDur)

        // While a seek target exists and the duration passes it, the bar shows the duration.
        if (seekEnabled && lastSeekPosition > 0L && effectiveDur > lastSeekPosition) {
            updateSeekBar(effectiveDur)
        } else if (dur != position) {
            updateSeekBar(position)
            ToastUtils2.logInfo(tag)
            currentItem?.let { PlayingActivity.saveProgress(this, it, position) }
        } else {
            updateSeekBar(position)
        }
    }
}
