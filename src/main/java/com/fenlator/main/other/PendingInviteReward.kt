/*
 * Pairs a task id with an optional cycle key; toString prints both fields.
 */
package com.fenlator.main.other

internal data class PendingInviteReward(
    val taskId: Long,
    val cycleKey: String?,
) {
    override fun toString(): String = "WaquPendingInviteReward(taskId=$taskId, cycleKey=$cycleKey)"
}
