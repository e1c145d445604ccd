/*
 * Follows the playback position flow and pushes each value into the feed row of the current song,
 * both on screen and on that row's MediaBean.
 */
package com.fenlator.mvc.feed.home.fragment

import app.media2.MediaBean
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.flow.collectLatest

internal class PlaybackProgressCoroutine(private val fragment: FeedChildFragment) {

    suspend fun run() {
        fragment.viewModel().progressFlow().collectLatest { progressMs ->
            val song = fragment.viewModel().currentSong().value ?: return@collectLatest
            val chapterId = MediaUtils.mediaChapterId(song.mediaMetadata)
            // The chapter id is stored before the row lookup, so it changes even when no row
            // matches.
            fragment.currentChapterId = chapterId
            val index = fragment.indexOfChapter(chapterId)
            // collectLatest drops work for an older position once a newer one arrives.
            if (index == -1)return@collectLatest

            val adapter = fragment.adapter
            if (index >= 0 && index < adapter.items.size) {
                fragment.bindItem(index, FeedProgressBinder(index, progressMs))
            }
            (adapter.items[index] as MediaBean).updateProgress(progressMs)
        }
    }
}
