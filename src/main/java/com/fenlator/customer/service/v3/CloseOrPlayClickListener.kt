/*
 * Handles a click in one of two ways chosen by kind, casting the untyped target, data and extra to
 * the types that branch needs; a wrong pairing throws ClassCastException. Kind 0 records the
 * current time under a key built from the rule version key, then dismisses the dialog. Any other
 * kind replaces the frame's content with a full-size VideoView that has media controls, and
 * PlaybackStartListener is called once the video is prepared.
 */
package com.fenlator.customer.service.v3

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView

// kind 0 closes the invite dialog, any other kind plays the attachment video in the frame
class CloseOrPlayClickListener(
    val target: Any?,
    val data: Any?,
    val extra: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Each rule version gets its own timestamp key, so closing the dialog for one
                // version leaves the others unrecorded.
                val ruleVersionKey = data as String
                val dialog = extra as Dialog
                (target as SharedPreferences).edit().putLong(
                    "invite_closed_at_$ruleVersionKey",
                    System.currentTimeMillis()
                ).apply()
                dialog.dismiss()
            }
            else -> {
                val frame = target as FrameLayout
                // Clearing the frame first means repeated taps leave one video view instead of
                // stacking players.
                frame.removeAllViews()
                val context = data as Context
                val videoView = VideoView(context)
                videoView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                val controller = MediaController(context)
                controller.setAnchorView(videoView)
                videoView.setMediaController(controller)
                videoView.setVideoURI(Uri.parse((extra as CustomerServiceAttachment).url))
                videoView.setOnPreparedListener(PlaybackStartListener())
                frame.addView(videoView)
            }
        }
    }
}
