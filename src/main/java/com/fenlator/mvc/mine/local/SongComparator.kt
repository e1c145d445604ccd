/*
 * Compares values in one of three modes chosen by id, with value supplying what that mode needs.
 * The modes use a fragment to sort cache items by size, a SwitchingComparator to sort tasks, or
 * any two-argument function.
 */
package com.fenlator.mvc.mine.local

import com.fenlator.mvc.comic.player.SwitchingComparator
import com.fenlator.offline.AssetKind
import app.offline.entity.OfflineTaskEntity

class SongComparator(
    val id: Int,
    val value: Any,
) : Comparator<Any> {

    override fun compare(c1: Any?, c2: Any?): Int {
        return when (id) {
            0 -> {
                // Larger total cached size first
                val fragment = value as LocalMusicFragment2
                // Each task counts its live downloaded bytes when a summary exists. Because the
                // operands are swapped, larger items sort first, so 900 comes before 300.
                val secondSize = (c2 as MineLocalCacheItem).tasks.sumOf { task ->
                    fragment.summaries[task.taskId]?.downloadedBytes ?: task.downloadedBytes
                }
                val firstSize = (c1 as MineLocalCacheItem).tasks.sumOf { task ->
                    fragment.summaries[task.taskId]?.downloadedBytes ?: task.downloadedBytes
                }
                compareValues(secondSize, firstSize)
            }
            1 -> {
                val comparator = value as SwitchingComparator
                val compare = comparator.compare(c1 as OfflineTaskEntity, c2 as OfflineTaskEntity)
                if (compare != 0) {
                    compare
                } else {
                    // Ties put non-trial tasks before trial tasks, since false sorts before true.
                    compareValues(
                        (c1 as OfflineTaskEntity).assetKind == AssetKind.DRAMA_TRIAL.value,
                        (c2 as OfflineTaskEntity).assetKind == AssetKind.DRAMA_TRIAL.value,
                    )
                }
            }
            else -> {
                // Any other id treats value as a function whose result must be a Number, and that
                // Number's Int value becomes the comparison result.
                @Suppress("UNCHECKED_CAST")
                val function = value as (Any?, Any?) -> Any?
                (function.invoke(c1, c2) as Number).toInt()
            }
        }
    }
}
