/*
 * Immutable chapter entry pairing an id and title with availability flags.
 */
package com.fenlator.mvc.feed.v3

data class FeedV3ChapterCard(
    val chapterId: Long,
    val title: String,
    val playable: Boolean,
    val trial: Boolean,
    val locked: Boolean,
    val current: Boolean
)
