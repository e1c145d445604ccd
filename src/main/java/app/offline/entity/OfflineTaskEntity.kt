/*
 * Tracks one offline download task: owner and target item, display title and cover, status and
 * error text, item counts and byte totals for progress, priority, and creation, update and
 * completion times. It is immutable data, so progress updates produce a new instance.
 */
package app.offline.entity

data class OfflineTaskEntity(
    val taskId: String,
    val ownerUserId: Long,
    val businessType: Int,
    val businessId: Long,
    val chapterId: Long,
    val assetKind: String,
    val title: String,
    val coverUrl: String,
    val status: String,
    val progress: Int,
    val totalCount: Int,
    val finishedCount: Int,
    val totalBytes: Long,
    val downloadedBytes: Long,
    val priority: Int,
    val errorMessage: String,
    val createdAt: Long,
    val updatedAt: Long,
    val completedAt: Long?,
) {
    /**
     * Shorter form for callers that have no byte total or priority: totalBytes and priority are
     * always 0. downloadedBytes, coverUrl, errorMessage and completedAt may be left out. Unlike
     * the asset entity's short constructor, createdAt must still be passed.
     */
    constructor(
        taskId: String,
        ownerUserId: Long,
        businessType: Int,
        businessId: Long,
        chapterId: Long,
        assetKind: String,
        title: String,
        coverUrl: String = "",
        status: String,
        progress: Int,
        totalCount: Int,
        finishedCount: Int,
        downloadedBytes: Long = 0L,
        errorMessage: String = "",
        createdAt: Long,
        updatedAt: Long,
        completedAt: Long? = null,
    ) : this(
        taskId = taskId,
        ownerUserId = ownerUserId,
        businessType = businessType,
        businessId = businessId,
        chapterId = chapterId,
        assetKind = assetKind,
        title = title,
        coverUrl = coverUrl,
        status = status,
        progress = progress,
        totalCount = totalCount,
        finishedCount = finishedCount,
        totalBytes = 0L,
        downloadedBytes = downloadedBytes,
        priority = 0,
        errorMessage = errorMessage,
        createdAt = createdAt,
        updatedAt = updatedAt,
        completedAt = completedAt,
    )

    /** The same as [assetKind]. */
    val kind: String
        get() = assetKind
}
