/*
 * Deletes the activity's current chat session through its repository and reports the outcome with
 * a short toast. Only a response with code 200 and data true counts as success, and only that case
 * closes the activity. A thrown error or null response shows the generic failure text, and any
 * other response shows the server message.
 */
package com.fenlator.ai.companion

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R

class AiCompanionDeleteSessionCoroutine(
    private val activity: AiCompanionActivity,
    private val current: AiCompanionSession
) {

    suspend fun invokeSuspend() {
        runCatching { activity.repository.deleteSession(current.sessionId) }.getOrNull()?.let { response ->
            if (response.code == 200 && response.data == true) {
                ToastUtils.showShort(activity.getString(R.string.ai_companion_chat_deleted))
                activity.finish()
                return
            } else {
                // Falls back to the generic failure string when msg is blank.
                ToastUtils.showShort(response.msg.takeIf { it.isNotBlank() } ?: activity.getString(R.string.ai_companion_delete_chat_failed))
            }
        } ?: run {
            ToastUtils.showShort(activity.getString(R.string.ai_companion_delete_chat_failed))
        }
    }

}
