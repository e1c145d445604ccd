/*
 * Outcomes of an offline open check; only Allowed lets content open, and the others carry a reason
 * or a required membership level.
 */
package com.fenlator.offline

sealed class OfflineOpenDecision {
    object Allowed : OfflineOpenDecision()
    data class NeedOnlineVerification(val reason: String) : OfflineOpenDecision()
    data class NeedMembership(val requiredLevel: Int) : OfflineOpenDecision()
    object NotOwned : OfflineOpenDecision()
    object VerificationFailed : OfflineOpenDecision()
}
