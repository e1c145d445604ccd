package model

/** One page image of a comic chapter; width and height are the image's pixel size when the server knows it. */
data class ImageItem(
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
