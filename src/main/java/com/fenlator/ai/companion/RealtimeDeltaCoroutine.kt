package com.fenlator.ai.companion

class RealtimeDeltaCoroutine(private val coordinator: AiCompanionRealtimeCoordinator, private val messageId: Long, private val sequence: Int, private val payload: AiCompanionRealtimePayload) {

    suspend operator fun invoke() {
        // Non-positive ids or sequences are ignored.
        if (messageId <= 0L || sequence <= 0) return
        // Drop chunks that are not newer than the last one applied for this message
        if (sequence <= (coordinator.pendingByKey[messageId] ?: 0)) return
        // With 4 recorded, a late 3 or a repeated 4 is dropped.
        coordinator.pendingByKey[messageId] = sequence
        coordinator.callback.invoke(payload)
    }
}
