package com.fenlator.mvc.comic.player

import com.fenlator.offline.OfflineCacheSummary

/**
 * summary and errorMessage default to null. The type does not tie either one to success.
 */
data class ComicOfflineCacheSummaryResult(
    val success: Boolean,
    val summary: OfflineCacheSummary? = null,
    val errorMessage: String? = null,
) {
    /** A result with only its outcome and message. */
    constructor(success: Boolean, message: String?) : this(success, errorMessage = message)

    /** The same as [errorMessage]. */
    val message: String?
        get() = errorMessage
}
