/*
 * Describes one playlist tag as Gson reads it from JSON. Every field has a default, so with all
 * parameters defaulted Kotlin gives the class a no-argument constructor, and a key missing from
 * the JSON keeps its default value.
 */
package app.playlist.model

import com.google.gson.annotations.SerializedName

data class PlaylistTagData(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("activity")
    val activity: Boolean = false,
    @SerializedName("hot")
    val hot: Boolean = false,
    @SerializedName("position")
    val position: Int = 0,
    @SerializedName("category")
    val category: Int = 0,
    @SerializedName("createTime")
    val createTime: Long = 0L,
    @SerializedName("usedCount")
    val usedCount: Long = 0L,
    @SerializedName("type")
    val type: Int = 0
)
