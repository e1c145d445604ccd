package com.fenlator.customer.service.v3

import kotlinx.coroutines.flow.update

private suspend fun CustomerServiceV3ViewModel.sendFeedbackWithAttachments(
    attachments: List<FeedbackAttachment>,
    quickQuestion: QuickQuestion?,
    text: String,
) {
    mutableState.update { it.copy(isBusy = true, cannedReplies = null) }
    runCatching {
        // An open conversation gets the text as a message; otherwise a new conversation is started with it.
        val current =
            mutableState.value.conversation
                ?.also { repository.sendTextMessage(it.conversationNo, text) }
                ?: repository.sendFormMessage(
                    (quickQuestion ?: createDraftMessage(text)).code,
                    text,
                    entryContext + mapOf(
                        "entryScene" to entryScene,
                        "sourcePage" to sourcePage,
                    ),
                )
        // Stored before uploads, so a failed attachment still leaves the conversation in state for
        // the failure branch.
        mutableState.update { it.copy(conversation = current) }

        // At most nine attachments are sent, one message each, in order.
        for (attachment in attachments.take(9)) {
            if (attachment.isVideo) {
                // Missing duration or file throws, stopping the remaining uploads.
                repository.sendVideoMessage(
                    current.conversationNo,
                    attachment.uri,
                    requireNotNull(attachment.durationSeconds).toInt(),
                    requireNotNull(attachment.file),
                )
            } else {
                repository.sendImageMessage(current.conversationNo, listOf(attachment.uri))
            }
        }
        current
    }.onSuccess { current ->
        mutableState.update { it.copy(isBusy = false, conversation = current) }
        sync(silent = true)
        startPolling()
    }.onFailure { throwable ->
        reportError(throwable)
        // If no conversation was created, sync and polling are skipped.
        if (mutableState.value.conversation != null) {
            sync(silent = true)
            startPolling()
        }
    }
    // Local files are deleted after success or failure.
    attachments.forEach { it.file?.delete() }
}
