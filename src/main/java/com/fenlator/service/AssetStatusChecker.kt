/*
 * Answers the offline authorizer for an asset by asking an OfflineAccessChecker, and treats only
 * its Allowed decision as access granted.
 */
package com.fenlator.service

import com.fenlator.offline.OfflineOpenDecision as AssetAccessResult
import com.fenlator.offline.OfflineAccessChecker
import com.fenlator.offline.OfflineAssetKey

/**
 * 资产状态检查器。
 *
 * 检查离线资产是否允许访问。
 */
internal class AssetStatusChecker : OfflineAuthorizer {
    private val store = OfflineAccessChecker()

    override suspend fun authorize(key: OfflineAssetKey): Boolean {
        // Any other decision, whatever it is, yields false.
        return store.checkAccess(key) == AssetAccessResult.Allowed
    }
}
