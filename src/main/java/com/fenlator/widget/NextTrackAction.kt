/*
 * Skips to the next track, but only when the controller has a current song.
 */
package com.fenlator.widget

class NextTrackAction(
	private val mini: PlayBarMini
): Function0<Unit> {
	override fun invoke() {
		val song = PlayBarMini.playerControllerOf(mini).currentSong.value
		if (song != null) {
			PlayBarMini.playerControllerOf(mini).next()
		}
	}
}
