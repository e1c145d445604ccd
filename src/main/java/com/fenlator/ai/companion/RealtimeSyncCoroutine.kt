/*
 * Wraps the activity's realtime sync so it can run as a suspend call.
 */
package com.fenlator.ai.companion

class RealtimeSyncCoroutine(private val activity: AiCompanionActivity) {

    suspend operator fun invoke() {
        activity.runRealtimeSync()
    }
}
