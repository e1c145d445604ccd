/*
 * Starts a fresh chat by asking the server to reset the current session for the selected bot. On
 * success it swaps in the returned session and reloads the message list. On failure it shows a
 * toast and leaves the activity state unchanged.
 */
package com.fenlator.ai.companion

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import top.lanrolia.common.net.ApiResponse

class ResetSessionCoroutine(private val activity: AiCompanionActivity, private val selected: AiCompanionBot, private val current: AiCompanionSession) {

    suspend operator fun invoke() {
        // Stays disabled for the whole request and is re-enabled on both the success and failure
        // paths.
        activity.sendButton.isEnabled = false
        val result: ApiResponse<AiCompanionSession>? = runCatching {
            activity.api.resetSession(
                AiCompanionSessionResetRequest(botId = selected.botId, sessionId = current.sessionId, sourceType = activity.sourceType, sourceId = activity.sourceId)
            )
        }.getOrNull()
        // runCatching turns a thrown exception into null, so network errors, non-200 codes and
        // missing data all reach this toast, which prefers the server's msg.
        if (result == null || result.code != 200 || result.data == null) ToastUtils.showShort(result?.msg ?: activity.getString(R.string.ai_companion_new_chat_failed))
        else {
            activity.currentSession = result.data
            // Cleared so RealtimePayloadHandler stops filtering updates by the old awaited reply.
            activity.pendingReplyId = null
            activity.relationshipProgress.progress = 12
            activity.relationshipView.setText(2131951721)
            activity.reloadMessages(null)
            ToastUtils.showShort(activity.getString(R.string.ai_companion_new_chat_started))
        }
        activity.sendButton.isEnabled = true
    }
}
