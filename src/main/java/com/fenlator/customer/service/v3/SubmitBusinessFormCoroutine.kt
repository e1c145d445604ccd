package com.fenlator.customer.service.v3

import android.net.Uri
import kotlinx.coroutines.flow.update

/**
 * Resolves the current conversation, submits the business form to it and refreshes the state.
 */
suspend fun CustomerServiceV3ViewModel.submitBusinessFormCoroutine(
    form: CustomerServiceFormSchema,
    answers: Map<String, Any?>,
    attachmentUris: Map<String, List<Uri>>
) {
    _state.update { it.copy(isSending = true, error = null) }
    // Any failure while resolving or sending goes to reportError instead of the success path.
    runCatching {
        val conversation = resolveConversation()
        repository.sendMessageWithAttachments(conversation.conversationNo, form, answers, attachmentUris)
        conversation
    }.onSuccess { conversation ->
        _state.update { it.copy(isSending = false, conversation = conversation) }
        // Sync runs only after the form was sent and the conversation stored.
        sync(true)
    }.onFailure { reportError(it) }
}
