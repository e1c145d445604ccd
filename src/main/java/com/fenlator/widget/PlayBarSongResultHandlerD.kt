package com.fenlator.widget

import androidx.media3.common.MediaItem

class PlayBarSongResultHandlerD(
    private val bar: PlayBar,
    private val song: MediaItem
) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        // Used as the VIP-open callback; false leaves the bar unchanged.
        if (available) {
            PlayBar.onMediaLoaded(bar, song)
        }
    }
}
