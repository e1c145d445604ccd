/*
 * Handles work-info clicks by action number. 1 shows the paywall, 2 enters cover mode, and 3 skips
 * to the next item unless an ended trial pauses the danmaku view and shows the paywall. Values
 * other than 0 to 3 pass the current item to loadLrc, doing nothing when no item is current.
 */
package com.fenlator.main.playing

import android.view.View
import com.fenlator.utils.MediaUtils

class WorkInfoClickListener(val activity: PlayingActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val speedOptions = PlayingActivity.speedOptions
        when (action) {
            0 -> {
                activity.playerService.currentSong.value?.let { item ->
                    val metadata = item.mediaMetadata
                    MediaUtils.getBusinessType(metadata)
                    MediaUtils.getBusinessId(metadata)
                }
            }

            1 -> activity.handlePaywall()
            2 -> activity.setCoverMode(true)
            3 -> if (activity.trialMode && activity.trialEnded) {
                activity.danmakuView?.pause()
                activity.handlePaywall()
            } else {
                activity.playerService.next()
            }

            else -> activity.playerService.currentSong.value?.let { activity.loadLrc(it) }
        }
    }
}
