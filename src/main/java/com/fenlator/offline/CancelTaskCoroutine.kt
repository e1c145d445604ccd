/*
 * Asks the download queue to forget the pending entry for one task id.
 */
package com.fenlator.offline

class CancelTaskCoroutine(
    private val taskId: String
) {
    suspend operator fun invoke() {
        OfflineDownloadQueue.forgetPending(taskId)
    }
}
