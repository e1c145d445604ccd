/*
 * Records a successful offline chapter download by adding the positive chapter id to the view
 * model's cached set.
 */
package com.fenlator.mvc.novel.player

import com.fenlator.offline.OfflineDownloadResult
import kotlinx.coroutines.flow.update

class CacheChapterEnqueueLambda(
    private val viewModel: NovelPlayerViewModel,
    private val chapterId: Long
) : suspend (OfflineDownloadResult) -> Unit {
    override suspend fun invoke(result: OfflineDownloadResult) {
        if (result.success) {
            // chapterId 无效（<=0）时跳过，不写入 cachedChapterIds
            if (chapterId > 0L) {
                // update reapplies the copy if state changes concurrently, and an id already
                // cached leaves the set unchanged.
                viewModel._state.update { it.copy(cachedChapterIds = it.cachedChapterIds + chapterId) }
            }
        }
    }
}
