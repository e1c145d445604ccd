/*
 * Wraps a tag-list response: a code and its tags, empty by default.
 */
package app.playlist.model

import com.google.gson.annotations.SerializedName

data class PlaylistTagListData(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("tags")
    val tags: List<PlaylistTagData> = emptyList()
)
