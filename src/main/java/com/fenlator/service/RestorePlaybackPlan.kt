package com.fenlator.service

/** Where resumed playback starts: the item index in the restored list and the position in it. */
data class RestorePlaybackPlan(val startIndex: Int, val startPositionMs: Long)
