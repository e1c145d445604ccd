/*
 * Collects the player controller's event flow, passing each latest event to a fresh
 * PlaybackStateCollector.
 */
package com.fenlator.widget

import kotlinx.coroutines.flow.collectLatest

class InitDataPlayerCollector(
	private val mini: PlayBarMini
) {
	suspend operator fun invoke() {
		PlayBarMini.playerControllerOf(mini).eventFlow.collectLatest {
			PlaybackStateCollector(mini).invoke(it)
		}
	}
}
