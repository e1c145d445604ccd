/*
 * Decides whether an offline authorization lets content open. It checks owner and site, then the
 * stored status, then rules for each grant type on signature and expiry, and returns the first
 * failing decision or Allowed.
 */
package com.fenlator.offline

import entity.GrantType
import app.offline.entity.OfflineAuthorizationEntity

object AuthorizationChecker {

    /**
     * Checks run in a fixed order and the first failure wins, so a REVOKED authorization owned by
     * another user gives NotOwned, not NeedMembership.
     */
    fun checkAuthorization(
        auth: OfflineAuthorizationEntity?,
        expectedOwnerUserId: Long,
        expectedSiteId: Long,
        trustedTimeMillis: Long?,
        nowMillis: Long,
        signatureValid: Boolean
    ): OfflineOpenDecision {
        if (auth == null) {
            return OfflineOpenDecision.NeedOnlineVerification("authorization_missing")
        }
        if (auth.ownerUserId != expectedOwnerUserId) {
            return OfflineOpenDecision.NotOwned
        }

        val isLegacy = auth.grantType == "LEGACY_GRACE"
        // A LEGACY_GRACE grant with siteId 0 matches any site: expected 7 with siteId 0 passes for
        // LEGACY_GRACE but returns NotOwned for VIP_LEASE.
        if (auth.siteId != expectedSiteId && !(isLegacy && auth.siteId == 0L)) {
            return OfflineOpenDecision.NotOwned
        }

        if (auth.status == "VERIFY_REQUIRED") {
            return OfflineOpenDecision.NeedOnlineVerification("authorization_verify_required")
        }

        if (auth.status == "REVOKED" || auth.status == "EXPIRED") {
            return OfflineOpenDecision.NeedMembership(levelFor(auth.grantType))
        }

        return checkGrantType(auth, nowMillis, trustedTimeMillis, signatureValid)
    }

    private fun checkGrantType(
        auth: OfflineAuthorizationEntity,
        nowMillis: Long,
        trustedTimeMillis: Long?,
        signatureValid: Boolean
    ): OfflineOpenDecision {
        // valueOf throws on names the enum lacks, and runCatching turns that into an unknown-type
        // result.
        val grantType = runCatching { GrantType.valueOf(auth.grantType) }.getOrNull()
            ?: return OfflineOpenDecision.NeedOnlineVerification("authorization_type_unknown")

        // Legacy grace skips the signature check and compares against the device clock nowMillis,
        // not trusted time; a null expiry counts as expired.
        if (grantType == GrantType.LEGACY_GRACE) {
            val expiresAt = auth.expiresAt
            return if (expiresAt != null && nowMillis < expiresAt) {
                OfflineOpenDecision.Allowed
            } else {
                OfflineOpenDecision.NeedOnlineVerification("legacy_grace_expired")
            }
        }

        if (grantType != GrantType.FREE && !signatureValid) {
            return OfflineOpenDecision.NeedOnlineVerification("authorization_signature_invalid")
        }

        // A missing expiry allows opening without trusted time. Otherwise trusted time is
        // required: trusted 1000 against expiresAt 1000 is not below it, so membership is needed.
        val expiresAt = auth.expiresAt ?: return OfflineOpenDecision.Allowed
        val trustedNow = trustedTimeMillis
            ?: return OfflineOpenDecision.NeedOnlineVerification("trusted_time_unavailable")
        return if (trustedNow < expiresAt) {
            OfflineOpenDecision.Allowed
        } else {
            OfflineOpenDecision.NeedMembership(levelFor(auth.grantType))
        }
    }

    private fun levelFor(grantType: String): Int = when (grantType) {
        "SVIP_LEASE" -> 3
        "VIP_LEASE" -> 2
        else -> 1
    }
}
