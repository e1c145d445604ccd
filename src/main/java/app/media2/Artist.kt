package app.media2

import com.google.gson.annotations.SerializedName

/** An artist of a song. */
data class Artist(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("name")
    val name: String? = null
)

/** The album of a song; its name may be missing. */
data class AlbumMeta(
    @SerializedName("name")
    val name: String?
)
