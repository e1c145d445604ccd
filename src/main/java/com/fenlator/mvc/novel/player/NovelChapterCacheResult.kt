/*
 * Outcome of a chapter cache attempt; fields other than success default to zero, false or null.
 */
package com.fenlator.mvc.novel.player

data class NovelChapterCacheResult(
    val success: Boolean,
    val count: Int = 0,
    val bytes: Long = 0L,
    val alreadyRunning: Boolean = false,
    val errorMessage: String? = null,
    val requiresMembershipNotice: Boolean = false,
    val grantType: String? = null
)
