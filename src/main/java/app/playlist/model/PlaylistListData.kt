/*
 * Holds a parsed playlist response: a code and the items, read from any of four JSON keys.
 */
package app.playlist.model

import app.media2.DataItem
import com.google.gson.annotations.SerializedName

data class PlaylistListData(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("playlists", alternate = ["playlist", "recommend", "list"])
    val playlists: List<DataItem> = emptyList()
)
