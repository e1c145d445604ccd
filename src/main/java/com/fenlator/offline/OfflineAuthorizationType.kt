package com.fenlator.offline

/** What a cached item's authorization allows now, as OfflineStatusResolver reads it. */
enum class OfflineAuthorizationType {
    VERIFY_REQUIRED,
    EXPIRED,
    FREE,
    ACTIVE,
    LEGACY,
}
