package com.fenlator.mvc.media.comment

import net.jalvovia.ApiException

class CommentErrorHandler(private val popup: MediaCommentPopup) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        // Clearing the flag lets scrolling trigger another load after a failure.
        popup.loading = false
        // A failed later page steps back, so the next scroll asks for that page again.
        if (popup.pageIndex > 1) popup.pageIndex--
    }
}
