/*
 * Holds one offline item's descriptive payload as a JSON string, keyed by owner, business item,
 * chapter and asset kind, with a version number.
 */
package app.offline.entity

data class OfflineManifestEntity(
    val manifestId: String,
    val ownerUserId: Long,
    val businessType: Int,
    val businessId: Long,
    val chapterId: Long,
    val assetKind: String,
    val title: String,
    val payloadJson: String,
    val version: Int,
    val createdAt: Long,
    val updatedAt: Long,
)
