package com.fenlator.widget

import android.widget.Toast
import com.fenlator.R
import app.route.Router

class OpenOrTogglePlayerAction(
	private val mini: PlayBarMini,
	private val opensPlayer: Boolean
): Function0<Unit> {
	override fun invoke() {
		val song = PlayBarMini.playerControllerOf(mini).currentSong.value
		if (song != null) {
			// With a song loaded, opensPlayer picks between opening the playing page and toggling play and pause.
			if (opensPlayer) {
				Router.build(mini.context).path("/playing").go()
			} else {
				PlayBarMini.playerControllerOf(mini).play()
			}
		} else {
			// Without a current song, only the open variant gives feedback.
			if (opensPlayer) {
				Toast.makeText(mini.context, mini.context.getString(R.string.cannot_open_the_playing_page), Toast.LENGTH_SHORT).show()
			}
		}
	}
}
