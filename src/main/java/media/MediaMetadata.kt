package media

/** The metadata of a [Song]: the player's media metadata, whose extras hold the chapter's fields. */
class MediaMetadata(@JvmField val metadata: androidx.media3.common.MediaMetadata)
