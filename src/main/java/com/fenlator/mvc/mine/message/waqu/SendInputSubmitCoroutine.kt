/*
 * Sends a reply comment tied to the popup's source, and dismisses the popup only on a success
 * response; a thrown call or non-success response shows one failure toast instead.
 */
package com.fenlator.mvc.mine.message.waqu

import android.widget.Toast
import com.fenlator.R
import com.fenlator.mvc.comment.CommentApi
import model.CommentRequest

suspend fun WaquV2SendInputPopup.submit(content: String, replyCommentId: Long) {
    val response = runCatching {
        CommentApi.api.replyComment(
            CommentRequest(businessId = sourceId, businessType = sourceType, content = content, replyCommentId = replyCommentId)
        )
    }.getOrNull()
    if (response?.isSuccess() == true) {
        dismiss()
        return
    }
    Toast.makeText(context, R.string.toast_send_failed, Toast.LENGTH_SHORT).show()
}
