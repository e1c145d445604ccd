/*
 * Replaces a frame's content with a full-size VideoView that plays the given URL under an anchored
 * MediaController when the frame is clicked; starting playback is left to the
 * AlternatePlaybackStartListener set as the prepared listener.
 */
package com.fenlator.customer.service.v3

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView

class VideoFrameClickListener(private val frame: FrameLayout, private val context: Context, private val url: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Clearing first means repeated clicks never stack several video views.
        frame.removeAllViews()
        val e: Context = context
        val videoView = VideoView(e)
        videoView.layoutParams = FrameLayout.LayoutParams(-1, -1)
        val mediaController = MediaController(e)
        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)
        val parse: Uri = Uri.parse(url)
        videoView.setVideoURI(parse)
        videoView.setOnPreparedListener(AlternatePlaybackStartListener())
        frame.addView(videoView)
    }
}
