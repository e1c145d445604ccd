/*
 * Tabulates AuthorizationChecker decisions for hand-built grants, each differing from one baseline
 * grant in a single field or clock value.
 */
package com.fenlator.offline

import android.app.Application
import app.offline.entity.OfflineAuthorizationEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Cached content opens only under the authorization rules, and a refusal carries its reason. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineAuthorizationRulesTest {

    /**
     * Baseline grant: owner 42, site 1, ending at 10,000 and carrying an empty signature; decide
     * checks it for user 42 on site 1 at time 6,000.
     */
    private fun grant(type: String, owner: Long = 42L, site: Long = 1L, expiresAt: Long? = 10_000L) =
        OfflineAuthorizationEntity("a-$type", owner, site, 1, 7L, 3L, "DRAMA_AUDIO", type, "ACTIVE",
            1_000L, expiresAt, 1_000L, 5_000L, 0L, 1, "", 1_000L)

    /** The decision as OfflineAccessChecker takes it: signature checked except for legacy grace. */
    private fun decide(auth: OfflineAuthorizationEntity, trustedNow: Long? = 6_000L, now: Long = 6_000L) =
        AuthorizationChecker.checkAuthorization(auth, 42L, 1L, trustedNow, now,
            auth.grantType == "LEGACY_GRACE" || OfflineSignatureVerifier.verifyAuthorization(auth))

    @Test
    fun grantsAreCheckedAndRefusedWithTheirReason() {
        assertEquals(OfflineOpenDecision.Allowed, decide(grant("FREE")))
        // The same empty signature that lets the FREE grant open makes VIP_LEASE need online
        // verification with the reason authorization_signature_invalid.
        assertEquals(OfflineOpenDecision.NeedOnlineVerification("authorization_signature_invalid"), decide(grant("VIP_LEASE")))
        // A grant that belongs to another owner, or to another site on the next line, is NotOwned.
        assertEquals(OfflineOpenDecision.NotOwned, decide(grant("FREE", owner = 7L)))
        assertEquals(OfflineOpenDecision.NotOwned, decide(grant("FREE", site = 2L)))
        // A trusted time of 20,000 lies past expiresAt 10,000, so the grant needs membership.
        assertEquals(OfflineOpenDecision.NeedMembership(1), decide(grant("FREE"), trustedNow = 20_000L))
        // Without a trusted time there is no decision offline, only a request to verify online.
        assertEquals(OfflineOpenDecision.NeedOnlineVerification("trusted_time_unavailable"), decide(grant("FREE"), trustedNow = null))
        // A LEGACY_GRACE grant with site 0 opens for site 1, and decide skips its signature check.
        assertEquals(OfflineOpenDecision.Allowed, decide(grant("LEGACY_GRACE", site = 0L)))
        // At a device time of 20,000 the legacy grace has run out.
        assertEquals(OfflineOpenDecision.NeedOnlineVerification("legacy_grace_expired"), decide(grant("LEGACY_GRACE", site = 0L), now = 20_000L))
        // A missing grant is refused with the reason authorization_missing.
        assertEquals(OfflineOpenDecision.NeedOnlineVerification("authorization_missing"),
            AuthorizationChecker.checkAuthorization(null, 42L, 1L, 6_000L, 6_000L, false))
    }
}
