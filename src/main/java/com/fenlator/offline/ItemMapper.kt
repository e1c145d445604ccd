package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity
import app.offline.entity.OfflineAssetEntity

/**
 * The constructor is private, so only the two companion instances exist.
 */
private class ItemMapper private constructor(
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(
        item: Any?,
    ): Any {
        // Kind 0 expects a OfflineTaskEntity, any other kind an OfflineAssetEntity; a null or
        // mismatched item throws on the cast.
        return when (kind) {
            0 -> (item as OfflineTaskEntity).chapterId
            else -> (item as OfflineAssetEntity).run {
                OfflineSourceAsset(
                    sortIndex = sortIndex,
                    sourceUrl = sourceUrl,
                    mimeType = mimeType,
                )
            }
        }
    }

    companion object {
        @JvmField
        val chapterIdMapper = ItemMapper(0)

        @JvmField
        val sourceAssetMapper = ItemMapper(1)
    }
}
