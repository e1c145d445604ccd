/*
 * Immutable data holder describing a playable item's display fields, access flags, trial length
 * and price.
 */
package com.fenlator.utils

data class PlaybackSnapshot(
    val title: String,
    val albumTitle: String,
    val cover: String,
    val duration: Long,
    val isAllowPlay: Boolean,
    val isTrial: Boolean,
    val tryListenTime: Long,
    val listenPermission: Int,
    val price: Double,
)
