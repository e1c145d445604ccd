/*
 * Maps a stored offline authorization to a display status, treating missing, unknown or
 * unverifiable grants as needing verification.
 */
package com.fenlator.offline

import app.offline.entity.OfflineAuthorizationEntity
import entity.GrantType

object OfflineStatusResolver {
    fun resolveStatus(authorization: OfflineAuthorizationEntity?, trustedNow: Long?): OfflineAuthorizationType {
        val now = System.currentTimeMillis()
        if (authorization == null) return OfflineAuthorizationType.VERIFY_REQUIRED
        if (authorization.status == "EXPIRED" || authorization.status == "REVOKED") return OfflineAuthorizationType.EXPIRED
        if (authorization.status == "VERIFY_REQUIRED") return OfflineAuthorizationType.VERIFY_REQUIRED
        // An unrecognized grant name makes valueOf throw, and runCatching turns that into
        // VERIFY_REQUIRED.
        val grant = runCatching { GrantType.valueOf(authorization.grantType) }.getOrNull() ?: return OfflineAuthorizationType.VERIFY_REQUIRED
        val expiresAt = authorization.expiresAt
        // With no expiry set, the grant never times out here.
        if (expiresAt != null) {
            // Legacy grants are checked against the device clock, all others need the given time
            val comparison = if (grant == GrantType.LEGACY_GRACE) now else trustedNow ?: return OfflineAuthorizationType.VERIFY_REQUIRED
            // Expiry is inclusive: with expiresAt 1000, a time of exactly 1000 already gives
            // EXPIRED.
            if (comparison >= expiresAt) return OfflineAuthorizationType.EXPIRED
        }
        // The when lists every grant type with no else, so a new type will not compile until it is
        // mapped.
        return when (grant) {
            GrantType.FREE -> OfflineAuthorizationType.FREE
            GrantType.VIP_LEASE,
            GrantType.SVIP_LEASE,
            -> OfflineAuthorizationType.ACTIVE
            GrantType.LEGACY_GRACE -> OfflineAuthorizationType.LEGACY
        }
    }
}
