package groupimage

/** The group picture popup's content: a title and the picture (for example a QR code) to show. */
data class GroupImageData(
    val title: String,
    val imageUrl: String
)
