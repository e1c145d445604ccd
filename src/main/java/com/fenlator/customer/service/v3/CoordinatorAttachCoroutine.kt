/*
 * Loads a scene's entry rules, then shows or removes the floating entry and schedules any
 * supported invite popup on the coordinator's shared handler.
 */
package com.fenlator.customer.service.v3

import androidx.fragment.app.FragmentActivity

private class CoordinatorAttachCoroutine(
    private val owner: CustomerServiceEntryCoordinator,
    private val sceneCode: String,
    private val host: FragmentActivity,
    private val showFloatingEntry: Boolean
) {
    suspend fun run() {
        // Any failure or a null session ends the run and changes nothing.
        val session = runCatching {
            owner.repository.createVisitorSession(sceneCode, "MAIN_ACTIVITY", null, mapOf("entryConfigOnly" to true))
        }.getOrNull() ?: return
        // Stops if the coordinator moved to another activity while the request was suspended.
        if (owner.host !== host) return

        val entry = session.entryRules.firstOrNull { it.entryType == "FLOATING" }
        val popup = session.entryRules.firstOrNull { it.entryType == "INVITE_POPUP" }
        if (showFloatingEntry && entry != null) {
            owner.showFloatingEntry(entry)
        } else {
            owner.removeEntryView()
        }

        // Clears any earlier pending invite so that only one is ever queued.
        owner.handler.removeCallbacksAndMessages(null)
        if (popup != null && popup.triggerType in CustomerServiceEntryCoordinator.supportedInviteTriggers) {
            // A negative wait becomes 0, and a triggerValue of 3000 posts the popup after 3000 ms.
            val delay = popup.triggerValue.coerceAtLeast(0).toLong()
            owner.handler.postDelayed({ owner.showInvitePopup(popup) }, delay)
        }
    }
}
