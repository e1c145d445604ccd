/*
 * Records one offline grant for a user, site, business item and chapter: its type and status,
 * issue and expiry times, the server and device clock values from its last verification, and a
 * signature.
 */
package app.offline.entity

data class OfflineAuthorizationEntity(
    val authorizationId: String,
    val ownerUserId: Long,
    val siteId: Long,
    val businessType: Int,
    val businessId: Long,
    val chapterId: Long,
    val assetKind: String,
    val grantType: String,
    val status: String,
    val issuedAt: Long,
    val expiresAt: Long?,
    val lastVerifiedAt: Long,
    val serverTimeAtVerify: Long,
    val elapsedRealtimeAtVerify: Long,
    val policyVersion: Int,
    val signature: String,
    val updatedAt: Long,
)
