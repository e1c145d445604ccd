package app.media2

/** The maker of a playlist: the user id the owner checks compare with, and the name shown. */
data class PlaylistCreator(
    val userId: Long = 0,
    val nickname: String? = null
)
