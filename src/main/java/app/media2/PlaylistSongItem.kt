package app.media2

/** A song of a playlist (legacy music pages): what the list shows and what playing it needs. */
data class PlaylistSongItem(
    val id: Long = 0,
    val name: String = "",
    val title: String = "",
    val duration: Long = 0,
    val playCount: Long = 0,
    val feeType: Int = 0,
    val isNeedPay: Int = 0,
    val lrcUrl: String? = null,
    val artists: List<PlaylistArtist> = emptyList(),
    val song: PlaylistSongInfo = PlaylistSongInfo()
) {
    /** An artist of the song. */
    data class PlaylistArtist(val name: String = "")

    /** The song's album and cover. */
    data class PlaylistSongInfo(
        val album: String = "",
        val coverUrl: String = "",
        val baseCover: String = ""
    )
}
