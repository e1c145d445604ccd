package com.fenlator.mvc.comic.player

/**
 * Only success is required. Counts default to zero and the strings default to null.
 */
data class ComicChapterBatchCacheResult(
    val success: Boolean,
    val successChapters: Int = 0,
    val queuedChapters: Int = 0,
    val skippedChapters: Int = 0,
    val failedChapters: Int = 0,
    val imageCount: Int = 0,
    val errorMessage: String? = null,
    val requiresMembershipNotice: Boolean = false,
    val grantType: String? = null,
) {
    /** A result with only its outcome and message. */
    constructor(success: Boolean, message: String?) : this(success, errorMessage = message)

    /** The same as [requiresMembershipNotice]. */
    val needsLeaseNotice: Boolean
        get() = requiresMembershipNotice

    /** The same as [successChapters]. */
    val successCount: Int
        get() = successChapters

    /** The same as [skippedChapters]. */
    val skippedCount: Int
        get() = skippedChapters

    /** The same as [imageCount]. */
    val totalCount: Int
        get() = imageCount

    /** The same as [failedChapters]. */
    val failedCount: Int
        get() = failedChapters

    /** The same as [errorMessage]. */
    val message: String?
        get() = errorMessage
}
