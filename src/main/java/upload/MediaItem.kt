package upload

/** The answer of a file upload (/v2/upload/file): the stored file's id and its URL. */
data class MediaItem(
    val ossId: String? = null,
    val url: String? = null
)
