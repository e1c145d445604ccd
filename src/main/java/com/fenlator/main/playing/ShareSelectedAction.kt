/*
 * Marks the share button as selected; ShareEpisodeCoroutine passes it to the poster helper.
 */
package com.fenlator.main.playing

class ShareSelectedAction(
    private val activity: PlayingActivity
) : () -> Unit {
    override fun invoke() {
        activity.binding.controls.shareButton.isSelected = true
    }
}
