package com.fenlator.mvc.comic.player

/** A track the player can be switched to when a cached task opens. */
sealed class PlaybackTrackOption {
    /** One video rendition, by the label shown for it and its height in pixels. */
    data class VideoTrackOption(val label: String, val height: Int) : PlaybackTrackOption()
}
