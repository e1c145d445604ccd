/*
 * Stores progress for the playing song's chapter through AppSettings, keyed by drama and chapter
 * id with position and percent; returns early without a song, details or matching episode.
 */
package com.fenlator.mvc.drama.detail

import com.fenlator.utils.MediaUtils
import app.settings.AppSettings

class PlayProgressSaver(private val fragment: DramaDetailFragment) {
    suspend fun emit(pos: Long) {
        val s = fragment.playerController.currentSong.value ?: return
        val mi = fragment.dramaViewModel.detailFlow.value ?: return
        val episodes = fragment.dramaViewModel.episodesFlow.value
        
        val chapterId = MediaUtils.getSongChapterId(s)
        val idx = episodes.indexOfFirst { it.chapterId == chapterId }
        
        if (idx != -1) {
            val total = episodes[idx].duration
            val perc = if (total > 0) {
                (pos.toDouble() * 100.0) / total.toDouble()
            } else {
                0.0
            }
            
            // 仅在未播完时保存进度
            if (pos > 0L && perc < 100.0) {
                AppSettings.saveChapterProgress(
                    mi.businessId,
                    chapterId,
                    pos,
                    perc
                )
            }
        }
    }
}
