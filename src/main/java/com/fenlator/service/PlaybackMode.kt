package com.fenlator.service

/** The play order MediaQueueManager.setPlaybackMode hands to the player. */
enum class PlaybackMode {
    Sequential,
    SingleLoop,
    ListLoop,
    Shuffle,
}
