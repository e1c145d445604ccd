/*
 * Pairs a merged PlaybackSnapshot with a flag to drop its audio URL.
 */
package com.fenlator.utils

data class PlaybackSnapshotMergeResult(
    val snapshot: PlaybackSnapshot,
    val shouldDropAudioUrl: Boolean,
)
