package app.media2

import com.fenlator.mvc.benefit.home.BaseFeedModel

/** A playlist card: its id, name, cover, counts and the id of the user who made it; a row of the benefit page's lists. */
data class DataItem(
    val id: Long = 0,
    val name: String? = null,
    val coverUrl: String? = null,
    val playCount: Long = 0,
    val trackCount: Int = 0,
    val userId: Long = 0
) : BaseFeedModel() {
    /** The first songs of the playlist, filled in after the list has loaded. */
    var songs: List<PlaylistSongItem>? = null

    /** The user who made the playlist, as the playlist's JSON names it. */
    var creator: PlaylistCreator = PlaylistCreator(userId)
}
