/*
 * Carries the outcome of an offline deletion: a success flag, the files and bytes removed, and an
 * optional error.
 */
package com.fenlator.mvc.comic.player

internal data class ComicOfflineDeleteResult(
    val success: Boolean,
    val deletedFiles: Int,
    val deletedBytes: Long,
    val errorMessage: String?
) {
    /**
     * Builds a failed result with both counts at zero.
     */
    constructor(errorMessage: String?) : this(
        success = false,
        deletedFiles = 0,
        deletedBytes = 0L,
        errorMessage = errorMessage
    )
}
