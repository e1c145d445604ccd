package com.fenlator.offline

/**
 * The name the offline continuations use for [OfflineAuthorizationManager]: each member forwards to
 * the manager's member that does the same work.
 */
class OfflineAuthorizationRepository(
    private val manager: OfflineAuthorizationManager = OfflineAuthorizationManager(),
) {

    suspend fun grantLocalFreeAuthorization(key: OfflineAssetKey): OfflineAuthorizationResolveResult =
        manager.authorizeFree(key)

    suspend fun refreshAll(): Int = manager.syncAuthorizations()

    suspend fun resolveForDownload(key: OfflineAssetKey, mode: AuthorizeMode): OfflineAuthorizationResolveResult =
        manager.checkAuthorization(key, mode)

    suspend fun resolveForRecovery(key: OfflineAssetKey): OfflineAuthorizationResolveResult =
        manager.checkLocalAuthorization(key)

    suspend fun resolveKeys(keys: List<OfflineAssetKey>): Int = manager.requestAuthorizations(keys)
}
