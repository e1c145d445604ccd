package com.fenlator.offline

import config.SiteConfig

class OfflineAccessChecker(
    private val repository: OfflineRepository = OfflineRepository(),
) {
    suspend fun checkAccess(key: OfflineAssetKey): OfflineOpenDecision {
        if (key.ownerUserId != IdentityManager.currentUserIdOrZero()) return OfflineOpenDecision.NotOwned
        val assets = repository.getJobDetails(key)
        if (!assets.complete) return OfflineOpenDecision.VerificationFailed
        val local = SiteConfig.currentTimeMillis()
        val authorization = repository.updateDownloadedBytes(key, local)
        val signatureValid = authorization?.let {
            it.grantType == "LEGACY_GRACE" || OfflineSignatureVerifier.verifyAuthorization(it)
        } ?: false
        return AuthorizationChecker.checkAuthorization(
            authorization,
            IdentityManager.currentUserIdOrZero(),
            local,
            authorization?.let(AuthorizationTimer::remainingLifetime),
            System.currentTimeMillis(),
            signatureValid,
        )
    }
}
