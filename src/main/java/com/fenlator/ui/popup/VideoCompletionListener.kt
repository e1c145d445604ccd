/*
 * When playback of the enlarged video ends, rewinds the player to 1 ms and resets the view's
 * content description to the play string, so the view reads as ready to play again.
 */
package com.fenlator.ui.popup

import android.media.MediaPlayer
import android.widget.VideoView
import com.fenlator.R

internal class VideoCompletionListener(
    private val popup: WaquV2EnlargeMediaPopup,
    private val videoView: VideoView
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.seekTo(1)
        videoView.contentDescription = videoView.context.getString(R.string.waqu_enlarge_media_tv_play)
    }
}
