/*
 * Exposes the activity's current session id as a function, or null without a session.
 */
package com.fenlator.ai.companion

class CurrentSessionIdProvider(private val activity: AiCompanionActivity) : () -> Long? {

    override fun invoke(): Long? = activity.currentSession?.sessionId
}
