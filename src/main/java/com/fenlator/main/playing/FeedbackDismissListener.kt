/*
 * Clears the activity's feedback popup reference when that popup is dismissed.
 */
package com.fenlator.main.playing

import com.fenlator.ui.popup.WaquV2PlayerFeedbackPopup

class FeedbackDismissListener(
    private val activity: PlayingActivity
) : (WaquV2PlayerFeedbackPopup) -> Unit {
    override fun invoke(dismissed: WaquV2PlayerFeedbackPopup) {
        // The identity check stops an older popup's dismissal from clearing a newer one.
        if (activity.feedbackPopup === dismissed) {
            activity.feedbackPopup = null
        }
    }
}
