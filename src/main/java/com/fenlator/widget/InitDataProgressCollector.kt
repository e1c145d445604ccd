/*
 * Feeds each latest playback-flow value, cast to a StateFlow of Long, to a new ProgressUpdater.
 */
package com.fenlator.widget

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class InitDataProgressCollector(
	private val mini: PlayBarMini
) {
	suspend operator fun invoke() {
		(PlayBarMini.playerControllerOf(mini).playbackFlow as StateFlow<Long>).collectLatest {
			ProgressUpdater(mini).invoke(it)
		}
	}
}
