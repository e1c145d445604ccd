/*
 * Acts as one click listener for several popups and widgets, choosing the action by kind and
 * casting target to the type that kind expects. Kinds 0 and 4 dismiss a popup. Kind 1 sends
 * playback feedback through the playing activity's customer service view model. Kind 3 runs the
 * mini player's next-track action behind a login check. Every other value treats target as a
 * DialogPopupBase and fires its button callback.
 */
package com.fenlator.ui.popup

import android.view.KeyEvent
import android.widget.EditText
import com.fenlator.common.pop.EwmImgPopup
import com.fenlator.customer.service.v3.FeedbackAttachment
import com.fenlator.customer.service.v3.QuickQuestion
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.widget.NextTrackAction
import com.fenlator.widget.PlayBarMini
import dialog.DialogPopupBase

class PopupClickHandler(
    val target: KeyEvent.Callback,
    val kind: Int,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> (target as RafflePopup).dismiss()
            1 -> {
                val popup = target as WaquV2PlayerFeedbackPopup
                val content = popup.findViewById<EditText>(2131363862).text.toString()
                val images = popup.feedbackItems.toList()
                val title = popup.title
                val activity = popup.feedbackCallback.host as PlayingActivity
                val state = activity.customerServiceViewModel.uiState.value
                // Feedback is sent only when nothing is already sending and the session is not
                // CLOSED; a null session counts as open.
                if (!state.isSending) {
                    if (state.session?.status != "CLOSED") {
                        // Attach the feedback to the playback error question, or a default one
                        val question =
                            (state.config?.quickQuestions ?: emptyList())
                                .firstOrNull { it.code.equals("PLAYBACK_ERROR", ignoreCase = true) }
                                ?: QuickQuestion(6, "PLAYBACK_ERROR", null)
                        // The popup is marked as sending before the submit call.
                        activity.feedbackPopup?.setSending(true)
                        val viewModel = activity.customerServiceViewModel
                        // The title prefixes the typed text, e.g. title "Stutter" and content
                        // "freezes" give "Stutter: freezes".
                        val rawText = "$title: $content"
                        viewModel.submitFeedback(rawText, question, images.map { FeedbackAttachment(it, null, null) })
                    }
                }
            }
            2 -> {
                WaquV2SubtitleSpeedPopup.SpeedOption.values()
                // This click always ends in a NullPointerException
                throw NullPointerException()
            }
            3 -> {
                val mini = target as PlayBarMini
                mini.runIfLoggedIn(NextTrackAction(mini), "mini_player:next")
            }
            4 -> (target as EwmImgPopup).dismiss()
            else -> {
                val dialog = target as DialogPopupBase
                // Button index 0 is passed; the dialog closes afterwards only if dismissOnClick is
                // set.
                dialog.onButtonClick?.invoke(dialog, 0)
                if (dialog.dismissOnClick) {
                    dialog.dismiss()
                }
            }
        }
    }
}
