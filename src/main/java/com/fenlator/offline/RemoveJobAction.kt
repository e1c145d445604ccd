/*
 * Invoking it forgets the task id's pending entry in OfflineDownloadQueue.
 */
package com.fenlator.offline

internal class RemoveJobAction(
    private val taskId: String
) {
    suspend operator fun invoke() {
        OfflineDownloadQueue.forgetPending(taskId)
    }
}
