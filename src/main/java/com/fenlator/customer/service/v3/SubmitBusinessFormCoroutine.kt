/*
 * Wraps ensureConversation and repository.submitForm in one runCatching block, so a failure in
 * either goes to reportError; on success, sending is cleared, the conversation is stored and
 * sync(true) is called.
 */
package com.fenlator.customer.service.v3

import android.net.Uri
import kotlinx.coroutines.flow.update

/**
 * Resolves the current conversation, submits the business form to it and refreshes the state.
 */
suspend fun CustomerServiceV3ViewModel.submitBusinessFormCoroutine(
    form: CustomerServiceFormDefinition,
    answers: Map<String, Any?>,
    attachmentUris: Map<String, List<Uri>>
) {
    mutableState.update { it.copy(sending = true, errorCode = null) }
    runCatching {
        val conversation = ensureConversation()
        repository.submitForm(conversation.conversationNo, form, answers, attachmentUris)
        // Returned so that onSuccess can store it in state.
        conversation
    }.onSuccess { conversation ->
        mutableState.update { it.copy(sending = false, conversation = conversation) }
        sync(true)
    }.onFailure { reportError(it) }
}
