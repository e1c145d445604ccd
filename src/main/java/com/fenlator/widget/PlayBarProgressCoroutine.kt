/*
 * Copies playback progress from the controller into the bar's progress indicator. collectProgress
 * casts playbackFlow to StateFlow<Long> and collects it with collectLatest. Each value is dropped
 * once the bar is dismissed. When chapterLoaded is set, a value is also dropped unless the current
 * song's chapter id equals lastPlayedChapterId.
 */
package com.fenlator.widget

import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class PlayBarProgressCoroutine(private val bar: PlayBar) {
    class PlayBarProgressCollector(private val bar: PlayBar) : suspend (Long) -> Unit {
        override suspend fun invoke(value: Long) {
            if (bar.dismissed) {
                return
            }
            if (bar.chapterLoaded) {
                // Only follow the progress of the last played chapter
                val currentSong = PlayBar.controllerOf(bar).currentSong.value
                // With no lastPlayedChapter this falls back to 0L, so only a song whose chapter id
                // is 0 gets through.
                val currentChapterId = bar.lastPlayedChapter?.lastPlayedChapterId ?: 0L
                if (currentSong == null || MediaUtils.getChapterId(currentSong) != currentChapterId) {
                    return
                }
            }
            // toInt keeps only the low 32 bits, so a Long above Int.MAX_VALUE wraps around.
            bar.binding.progressIndicator.progress = value.toInt()
        }
    }

    suspend fun collectProgress() {
        (PlayBar.controllerOf(bar).playbackFlow as StateFlow<Long>).collectLatest(PlayBarProgressCollector(bar))
    }
}
