/*
 * On an ApiException, enables the popup's send button again so that sending is possible after the
 * error.
 */
package com.fenlator.mvc.media.comment

import com.fenlator.databinding.PopupComicCommentBinding
import net.jalvovia.ApiException

class CommentSendResetHandler(private val popup: MediaCommentPopup) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        val binding = popup.binding
        (binding as PopupComicCommentBinding).commentSend.isEnabled = true
    }
}
