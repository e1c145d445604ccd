/*
 * Callback for an ApiException that only clears the comment popup's isLoading flag.
 */
package com.fenlator.ui.popup

import net.jalvovia.ApiException

class CommentFlagResetLambda(private val popup: WaquV2CommentFunctionPopup) : (ApiException) -> Unit {
    override fun invoke(event: ApiException) { popup.isLoading = false }
}
