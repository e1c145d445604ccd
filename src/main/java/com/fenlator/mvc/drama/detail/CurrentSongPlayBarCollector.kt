/*
 * Rebinds the play bar when the player switches songs: finds the episode whose chapter id matches
 * the song, turns the player's position and the episode duration into a percentage, and binds that
 * chapter with the drama's id, name and cover. A null song, missing details or an unmatched
 * chapter change nothing.
 */
package com.fenlator.mvc.drama.detail

import androidx.media3.common.MediaItem
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.home.bean.LastPlayedChapterBean
import com.fenlator.utils.MediaUtils

class CurrentSongPlayBarCollector(private val fragment: DramaDetailFragment) {
    suspend fun emit(song: MediaItem?) {
        if (song == null) return
        
        val mi = fragment.dramaViewModel.detailFlow.value ?: return
        val episodes = fragment.dramaViewModel.episodesFlow.value
        val chapterId = MediaUtils.getSongChapterId(song)
        
        val idx = episodes.indexOfFirst { it.chapterId == chapterId }
        if (idx != -1) {
            val ch = episodes[idx]
            val pos = (fragment.playerController.positionFlow.value as Long)
            val total = ch.duration
            // Example: position 30000 against a duration of 120000 gives 25.0; a duration of 0 or
            // less gives 0.0 instead of dividing by zero.
            val percent = if (total > 0) {
                (pos.toDouble() * 100.0) / total.toDouble()
            } else {
                0.0
            }
            
            val chapterBean = LastPlayedChapterBean(
                ch.duration,
                ch.chapterId,
                ch.chapterName,
                ch.chapterNum,
                null,
                true,
                percent
            )
            fragment.binding.playBar.bindChapter(
                mi.businessId,
                mi.name ?: "",
                mi.displayCoverUrl,
                chapterBean
            )
            ToastUtils2.logInfo(fragment.logTag)
        }
    }
}
