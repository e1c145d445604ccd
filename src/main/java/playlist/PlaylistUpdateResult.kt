package playlist

/** The answer of a playlist track change (playlist/tracks): its status code and the new track count. */
data class PlaylistUpdateResult(
    val code: Int = 0,
    val count: Int? = null
)
