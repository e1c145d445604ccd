package com.fenlator.offline

import app.settings.AppSettings

import config.SiteConfig

class OfflineAccessChecker(
    private val repository: OfflineRepository = OfflineRepository(),
) {
    suspend fun checkAccess(key: OfflineAssetKey): OfflineOpenDecision {
        if (key.ownerUserId != AppSettings.getCurrentUserId()) return OfflineOpenDecision.NotOwned
        val assets = repository.getJobDetails(key)
        if (!assets.complete) return OfflineOpenDecision.VerificationFailed
        val local = SiteConfig.currentTimeMillis()
        val authorization = repository.updateDownloadedBytes(key, local)
        val signatureValid = authorization?.let {
            it.grantType == "LEGACY_GRACE" || OfflineSignatureVerifier.verifyAuthorization(it)
        } ?: false
        return AuthorizationChecker.checkAuthorization(
            authorization,
            AppSettings.getCurrentUserId(),
            local,
            authorization?.let(AuthorizationTimer::remainingLifetime),
            System.currentTimeMillis(),
            signatureValid,
        )
    }
}
