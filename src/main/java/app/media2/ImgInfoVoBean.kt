package app.media2

import com.google.gson.annotations.SerializedName as b_2

/**
 * Width, height and size may be null, so check before using them.
 */
data class ImgInfoVoBean(
    @b_2("colorModel")
    val colorModel: String? = null,
    @b_2("format")
    val format: String? = null,
    @b_2("height")
    val height: Int? = null,
    @b_2("size")
    val size: Int? = null,
    @b_2("url")
    val url: String? = null,
    @b_2("width")
    val width: Int? = null,
    // The downloaded file of this image when the chapter is cached for offline reading.
    val localPath: String? = null
) {
    /** The same as [url]. */
    fun imageUrl(): String? = url
}
