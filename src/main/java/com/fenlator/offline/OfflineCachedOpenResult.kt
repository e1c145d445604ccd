/*
 * Carries whether a cached offline asset was opened, plus an optional decision.
 */
package com.fenlator.offline

data class OfflineCachedOpenResult(
    val opened: Boolean = false,
    val decision: OfflineOpenDecision? = null
)
