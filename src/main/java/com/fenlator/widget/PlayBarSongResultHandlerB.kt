package com.fenlator.widget

import androidx.media3.common.MediaItem

class PlayBarSongResultHandlerB(
    private val bar: PlayBar,
    private val song: MediaItem
) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        // No log here; a false result does nothing.
        if (available) {
            PlayBar.onMediaLoaded(bar, song)
        }
    }
}
