package media

import androidx.media3.common.MediaItem

/** A playing item with its [metadata] (the player's media item and its media metadata). */
class Song(@JvmField val item: MediaItem) {
    @JvmField
    val metadata: MediaMetadata = MediaMetadata(item.mediaMetadata)
}
