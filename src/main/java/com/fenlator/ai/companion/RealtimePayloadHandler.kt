/*
 * Applies a realtime update to its reply view: full replyContent replaces the text, otherwise
 * delta is appended, and with no view the messages are reloaded around that id.
 */
package com.fenlator.ai.companion

class RealtimePayloadHandler(private val activity: AiCompanionActivity) {

    suspend operator fun invoke(payload: AiCompanionRealtimePayload) {
        // Payloads without a message id are dropped.
        val messageId = payload.messageId ?: return
        // Ignore updates for replies other than the one being awaited
        if (activity.pendingReplyId != null && activity.pendingReplyId != messageId) return
        val view = activity.replyViews[messageId]
        if (view == null) activity.reloadMessages(messageId)
        else {
            view.text = payload.replyContent ?: "${view.text}${payload.delta.orEmpty()}"
            activity.scrollToLatest()
        }
    }
}
