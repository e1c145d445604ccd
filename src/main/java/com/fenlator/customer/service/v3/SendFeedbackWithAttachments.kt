/*
 * Sends text plus up to nine attachments, either into the open conversation or into a newly
 * created one, then resyncs fully and starts polling. The sending flag is set first and is cleared
 * in the success branch. On failure, sync and polling resume only if a conversation is in state by
 * then. Video cover files are deleted afterwards whichever branch ran.
 */
package com.fenlator.customer.service.v3

import kotlinx.coroutines.flow.update

private suspend fun CustomerServiceV3ViewModel.sendFeedbackWithAttachments(
    attachments: List<FeedbackAttachment>,
    quickQuestion: CustomerServiceQuickQuestion?,
    text: String,
) {
    mutableState.update { it.copy(sending = true) }
    runCatching {
        // An open conversation gets the text as a message; otherwise a new conversation is started with it.
        val current =
            mutableState.value.conversation
                ?.also { repository.sendText(it.conversationNo, text) }
                ?: repository.createConversation(
                    (quickQuestion ?: createDraftMessage(text)).categoryCode,
                    text,
                    entryContext + mapOf(
                        "entryScene" to entryScene,
                        "sourcePage" to sourcePage,
                    ),
                )
        // Stored before any attachment is sent, so if an attachment fails the failure branch still
        // finds the conversation and resyncs it.
        mutableState.update { it.copy(conversation = current) }

        // Attachments past the ninth are dropped without notice.
        for (attachment in attachments.take(9)) {
            // If the duration or the cover is missing, requireNotNull throws and the remaining
            // attachments are not sent.
            if (attachment.hasVideoInfo) {
                repository.sendVideo(
                    current.conversationNo,
                    attachment.uri,
                    requireNotNull(attachment.videoDurationMs),
                    requireNotNull(attachment.videoCoverFile),
                )
            } else {
                repository.sendImages(current.conversationNo, listOf(attachment.uri))
            }
        }
        current
    }.onSuccess { current ->
        mutableState.update { it.copy(sending = false, conversation = current) }
        sync(full = true)
        startPolling()
    }.onFailure { throwable ->
        reportError(throwable)
        if (mutableState.value.conversation != null) {
            sync(full = true)
            startPolling()
        }
    }
    // Runs after both the success and the failure branch, so temporary covers are removed in
    // either case.
    attachments.forEach { it.videoCoverFile?.delete() }
}
