package com.fenlator.main.playing

import android.net.Uri

/** Takes the image the feedback form picked and adds it to the open feedback popup. */
object FeedbackResultHandler {
    @JvmStatic
    fun onResult(activity: PlayingActivity, result: Uri?) {
        // A cancelled pick gives null and changes nothing.
        val uri = result ?: return
        activity.feedbackPopup?.feedbackItems?.add(uri)
    }
}
