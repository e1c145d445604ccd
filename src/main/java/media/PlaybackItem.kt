package media

import androidx.media3.common.MediaItem

/** The item the playing screen shows: the player's own media item. */
typealias PlaybackItem = MediaItem
