package entity

/**
 * How an offline authorization was granted: FREE content, a VIP or SVIP lease (membership levels
 * 2 and 3), or the local LEGACY_GRACE given to tasks cached before authorizations existed.
 */
enum class GrantType {
    FREE,
    VIP_LEASE,
    SVIP_LEASE,
    LEGACY_GRACE,
}
