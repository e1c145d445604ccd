/*
 * Holds a song's id, name, artists and album meta, defaulting to 0, an empty string, an empty list
 * and AlbumMeta(null).
 */
package app.media2

import json.JsonFieldName

data class OriginSongSimpleData(
    @JsonFieldName("songId")
    val songId: Int = 0,
    @JsonFieldName("name")
    val name: String = "",
    @JsonFieldName("artists")
    val artists: List<Artist> = listOf(),
    @JsonFieldName("albumMeta")
    val albumMeta: AlbumMeta = AlbumMeta(null)
)
