/*
 * Shows the share poster for the song's title, then clears the sharing flag and re-enables the
 * share button that ShareLaunchAction disabled.
 */
package com.fenlator.main.playing

import music.Song
import com.fenlator.common.share.SharePosterHelper

class ShareEpisodeCoroutine(
    private val activity: PlayingActivity,
    private val businessType: Int,
    private val businessId: Long,
    private val song: Song
) {
    suspend operator fun invoke() {
        val title = song.mediaMetadata.title?.toString().orEmpty()
        SharePosterHelper.showSharePoster(
            activity,
            businessType,
            businessId,
            title,
            ShareSelectedAction(activity)
        )
        activity.isSharing = false
        activity.binding.controls.shareButton.isEnabled = true
    }
}
