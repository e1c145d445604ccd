/*
 * Holds the player that the ticker loop polls, and its 500 ms poll interval.
 */
package com.fenlator.service

class PlaybackProgressTicker(
    val player: AudioFocusController
) {
    val tickIntervalMs: Long = 500L
}
