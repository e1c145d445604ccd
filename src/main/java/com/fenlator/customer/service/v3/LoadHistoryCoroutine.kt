/*
 * Loads message history into the view model state with one repository call, and the returned
 * page's messages replace the whole existing list.
 */
package com.fenlator.customer.service.v3

import kotlinx.coroutines.flow.update

private suspend fun CustomerServiceV3ViewModel.loadHistory() {
    // A null conversation number is passed on as is; on any failure, reportError is called and the
    // state is left unchanged.
    runCatching { repository.listMessages(mutableState.value.conversation?.conversationNo, null, null, 20) }
        .onSuccess { page -> mutableState.update { it.copy(messages = page.messages) } }
        .onFailure(::reportError)
}
