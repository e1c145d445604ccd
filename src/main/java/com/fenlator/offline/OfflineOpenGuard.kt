package com.fenlator.offline

/** The name the offline continuations use for [OfflineAccessChecker]; [check] is its [OfflineAccessChecker.checkAccess]. */
class OfflineOpenGuard(private val checker: OfflineAccessChecker = OfflineAccessChecker()) {

    suspend fun check(key: OfflineAssetKey): OfflineOpenDecision = checker.checkAccess(key)
}
