/*
 * Logs, re-binds the play bar to the controller's current song, which may be null, then runs the
 * wrapped action.
 */
package com.fenlator.widget

import com.fenlator.ext.ToastUtils2

class RunActionAfterPlaybackAction(
	private val mini: PlayBarMini,
	private val actionKey: String,
	private val action: Function0<Unit>
): Function0<Unit> {
	override fun invoke() {
		ToastUtils2.logInfo(mini.logTag)

		PlayBarMini.bindPlayerState(mini, PlayBarMini.playerControllerOf(mini).currentSong.value)
		action.invoke()
	}
}
