/*
 * Caches each target chapter in turn and reports one combined NovelChapterCacheResult through
 * onResult. Content comes from state.value.contentCache when present, otherwise from
 * novelApi.loadChapterList, and is stored with updateChapterCache before cacheChapter runs. Across
 * the loop it counts successes and already-running jobs, keeps the latest failure message, and
 * keeps the first membership grant type.
 */
package com.fenlator.mvc.novel.player

import com.fenlator.mvc.home.bean.DetailChapterItemBean

internal suspend fun NovelPlayerViewModel.cacheChaptersCoroutine(
    targets: List<DetailChapterItemBean>,
    snapshot: NovelPlayerState,
    onResult: (NovelChapterCacheResult) -> Unit,
    leaseConfirmed: Boolean,
) {
    var successCount = 0
    var alreadyRunningCount = 0
    var failureMessage: String? = null
    var grantType: String? = null

    for (item in targets) {
        // Once a membership notice is pending, the remaining chapters are skipped
        if (grantType != null) continue
        // Chapters without an id are skipped and record no failure.
        val targetId = item.chapterId ?: continue
        val chapterContent = state.value.contentCache[targetId]
            ?: runCatching {
                // The item's business type and id are used only when positive, so a businessType
                // of 0 falls back to snapshot.businessType.
                novelApi.loadChapterList(
                    item.businessType?.takeIf { it > 0 } ?: snapshot.businessType,
                    item.businessId?.takeIf { it > 0 } ?: snapshot.businessId,
                    targetId,
                )
            }.getOrNull()?.takeIf { it.isSuccess }?.data

        // A thrown load, a response that is not a success, null data and empty content all end up
        // here.
        if (chapterContent == null || chapterContent.content.orEmpty().isEmpty()) {
            failureMessage = "empty content"
            continue
        }
        if (chapterContent.isAllowRead == false) {
            failureMessage = "当前章节暂无阅读权限，无法缓存"
            continue
        }
        updateChapterCache(targetId, chapterContent)

        // An exception from cacheChapter becomes a failed result that carries the exception's
        // message.
        val result = runCatching {
            NovelPlayerViewModel.cacheChapter(
                this,
                snapshot.businessType,
                snapshot.businessId,
                item,
                chapterContent,
                leaseConfirmed,
            )
        }.getOrElse { NovelChapterCacheResult(success = false, errorMessage = it.message) }

        when {
            // This case is checked before success, so a membership notice takes priority and stops
            // the remaining chapters.
            result.requiresMembershipNotice -> {
                grantType = result.grantType
            }
            result.success -> {
                // A success always adds at least one, even when count is 0.
                successCount += result.count.coerceAtLeast(1)
            }
            result.alreadyRunning -> {
                alreadyRunningCount += 1
            }
            else -> {
                failureMessage = result.errorMessage
            }
        }
    }
    // alreadyRunning is true only when nothing succeeded, so 0 successes with 2 running gives
    // true, but 1 success gives false.
    onResult(
        NovelChapterCacheResult(
            success = successCount > 0,
            count = successCount,
            errorMessage = failureMessage,
            alreadyRunning = successCount == 0 && alreadyRunningCount > 0,
            requiresMembershipNotice = grantType != null,
            grantType = grantType,
        )
    )
}
