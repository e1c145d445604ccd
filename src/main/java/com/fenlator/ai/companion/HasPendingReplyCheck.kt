/*
 * Exposes as a function whether the activity is still awaiting a reply.
 */
package com.fenlator.ai.companion

class HasPendingReplyCheck(private val activity: AiCompanionActivity) : () -> Boolean {

    override fun invoke(): Boolean = activity.pendingReplyId != null
}
