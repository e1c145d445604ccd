package com.fenlator.offline

/**
 * What a cached item's authorization allows now, as OfflineStatusResolver reads it. OfflineCacheFragment
 * labels a task by the ordinal, in this order: active, expired, offline_status_revoked (free),
 * offline_status_quota_blocked (legacy grace), auth_missing (verification required).
 */
enum class OfflineAuthorizationType {
    ACTIVE,
    EXPIRED,
    FREE,
    LEGACY,
    VERIFY_REQUIRED,
}
