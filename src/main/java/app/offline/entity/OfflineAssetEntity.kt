/*
 * Describes one stored file of an offline download: the task and owner it belongs to, the business
 * item and chapter it serves, its source URL and local path, its order among sibling assets, and
 * its size and checksum. Instances are plain immutable data.
 */
package app.offline.entity

data class OfflineAssetEntity(
    val assetId: String,
    val taskId: String,
    val ownerUserId: Long,
    val businessType: Int,
    val businessId: Long,
    val chapterId: Long,
    val assetKind: String,
    val sourceUrl: String,
    val localPath: String,
    val mimeType: String,
    @JvmField
    val sortIndex: Int,
    val fileSize: Long,
    val checksum: String,
    val createdAt: Long,
    val updatedAt: Long,
) {
    /**
     * Used when the caller has no creation time: createdAt is read from the clock here and
     * checksum may be left out. Data-class equality compares createdAt too, so two entities built
     * this way with the same arguments at different moments are unequal.
     */
    constructor(
        assetId: String,
        taskId: String,
        ownerUserId: Long,
        businessType: Int,
        businessId: Long,
        chapterId: Long,
        assetKind: String,
        sourceUrl: String,
        localPath: String,
        mimeType: String,
        sortIndex: Int,
        fileSize: Long,
        checksum: String = "",
        updatedAt: Long,
    ) : this(
        assetId = assetId,
        taskId = taskId,
        ownerUserId = ownerUserId,
        businessType = businessType,
        businessId = businessId,
        chapterId = chapterId,
        assetKind = assetKind,
        sourceUrl = sourceUrl,
        localPath = localPath,
        mimeType = mimeType,
        sortIndex = sortIndex,
        fileSize = fileSize,
        checksum = checksum,
        createdAt = System.currentTimeMillis(),
        updatedAt = updatedAt,
    )

    /** [sortIndex], for Java callers that read it through a getter. */
    fun getSortIndex(): Int = sortIndex

    /** The same as [sortIndex]. */
    val index: Int
        get() = sortIndex

    /** The same as [fileSize]. */
    val size: Long
        get() = fileSize
}
