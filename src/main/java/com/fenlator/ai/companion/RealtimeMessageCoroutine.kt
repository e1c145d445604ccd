package com.fenlator.ai.companion

import kotlinx.coroutines.CoroutineScope

class RealtimeMessageCoroutine(
    private val payload: AiCompanionRealtimePayload,
    private val coordinator: AiCompanionRealtimeCoordinator
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The message has arrived, so it is no longer pending
        payload.messageId?.let { messageId ->
            coordinator.pendingMessages.remove(messageId.toLong())
        }
        // Polling proceeds whether or not an id was present or anything was removed.
        coordinator.pollPending()
    }
}
