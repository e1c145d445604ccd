package com.fenlator.mvc.drama.detail

/** How a chapter may be played: the trial length (0 for none), whether it is fully readable, and whether it plays as a trial. */
data class PlayInfo(
    val tryListenTime: Long,
    val allowRead: Boolean,
    val isTrial: Boolean,
)
