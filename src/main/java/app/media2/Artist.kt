package app.media2

import json.JsonFieldName

/** An artist of a song. */
data class Artist(
    @JsonFieldName("id")
    val id: Long = 0,
    @JsonFieldName("name")
    val name: String? = null
)

/** The album of a song; its name may be missing. */
data class AlbumMeta(
    @JsonFieldName("name")
    val name: String?
)
