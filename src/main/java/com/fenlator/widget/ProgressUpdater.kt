/*
 * Writes a progress value, converted to Int, to the play bar's progress indicator.
 */
package com.fenlator.widget

class ProgressUpdater(
	private val mini: PlayBarMini
) {
	suspend operator fun invoke(progress: Long) {
		mini.binding.progressIndicator.progress = progress.toInt()
	}
}
