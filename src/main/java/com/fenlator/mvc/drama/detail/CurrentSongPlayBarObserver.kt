/*
 * Streams the player's current-song LiveData into CurrentSongPlayBarCollector; collectLatest drops
 * an unfinished update once a newer song arrives.
 */
package com.fenlator.mvc.drama.detail

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

class CurrentSongPlayBarObserver(private val fragment: DramaDetailFragment) {
    suspend fun run() {
        fragment.playerController.currentSong.asFlow().collectLatest(CurrentSongPlayBarCollector(fragment)::emit)
    }
}
