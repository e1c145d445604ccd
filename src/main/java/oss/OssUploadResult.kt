package oss

/** The answer of an image upload to object storage: the stored object's id and its URL. */
data class OssUploadResult(
    val ossId: String? = null,
    val url: String? = null
)
