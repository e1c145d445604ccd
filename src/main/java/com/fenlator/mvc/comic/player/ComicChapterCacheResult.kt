package com.fenlator.mvc.comic.player

/**
 * Outcome of a chapter cache request; only success must be given.
 */
data class ComicChapterCacheResult(
    val success: Boolean,
    val count: Int = 0,
    val queued: Boolean = false,
    val alreadyRunning: Boolean = false,
    val errorMessage: String? = null,
    val requiresMembershipNotice: Boolean = false,
    val grantType: String? = null,
)
