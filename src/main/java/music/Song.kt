package music

import androidx.media3.common.MediaItem

/** A song of the player's queue, as the catalogue popups hand it over: the player's media item. */
typealias Song = MediaItem
