package com.fenlator.service

import com.fenlator.offline.OfflineAssetKey

/**
 * The name IsAllowedContinuation uses for the offline playback check: [isAllowed] is the
 * authorizer's [OfflineAuthorizer.authorize] ([AssetStatusChecker]: only an allowed asset plays).
 */
class RepositoryOfflinePlaybackAuthorizationGuard internal constructor(
    private val authorizer: OfflineAuthorizer,
) {
    constructor() : this(AssetStatusChecker())

    suspend fun isAllowed(key: OfflineAssetKey): Boolean = authorizer.authorize(key)
}
