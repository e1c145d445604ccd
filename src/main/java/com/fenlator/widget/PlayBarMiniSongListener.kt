package com.fenlator.widget

import androidx.media3.common.MediaItem

class PlayBarMiniSongListener(private val mini: PlayBarMini) : (MediaItem?) -> Unit {
    override fun invoke(song: MediaItem?) {
        // A null song is passed through unchanged.
        PlayBarMini.bindPlayerState(mini, song)
    }
}
