/*
 * Loads the first page of a drama's chapters and starts playback for one feed item, then may load
 * the remaining pages in the background. The fragment state it writes (chapterCache, pageStates,
 * trialItem, pendingPosition, lastBusinessId) is keyed by businessId or tied to the playing item.
 * When showPayGuideOnDenied is false, a stale result is dropped whenever isRequestCurrent says
 * that position, id and sequence no longer match.
 */
package com.fenlator.mvc.feed.v3

import com.fenlator.utils.toSong
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.CoroutineScopes

internal suspend fun FeedV3Fragment.playDramaCoroutine(showPayGuideOnDenied: Boolean, position: Int, businessId: Long, requestSeq: Int, item: FeedItem, action: String) {
    val response = withContext(Dispatchers.IO) { playDramaFirstPageCoroutine(businessId, item) }
    // When showPayGuideOnDenied is true, the staleness check is skipped, and failures show a toast
    // instead of being silent.
    if (!showPayGuideOnDenied && !isRequestCurrent(position, businessId, requestSeq)) return
    if (!response.isSuccess) {
        if (showPayGuideOnDenied) {
            ToastUtils.showShort(response.message?.takeIf { it.isNotBlank() } ?: "剧集加载失败，请稍后再试")
        }
        return
    }
    val firstPageData = response.data!!
    val chapters = firstPageData.list.orEmpty()
    if (chapters.isEmpty()) {
        if (showPayGuideOnDenied) ToastUtils.showShort("暂无可播放剧集")
        return
    }
    // Pages of 20 chapters, rounded up
    val totalPages = ((firstPageData.total + 19) / 20).coerceAtLeast(1)
    // The first page is stored under businessId before the row is refreshed.
    chapterCache[businessId] = chapters
    pageStates[businessId] = FeedV3Fragment.PageLoadState(currentPage = 1, totalPages = totalPages, isLoadingMore = false)
    refreshItem(position, item)
    val selection = FeedV3Fragment.selectEpisodes(chapters)
    if (selection == null) {
        if (showPayGuideOnDenied) {
            // With no playable selection, the item is only updated to the first chapter's
            // permission value, and only when the guide flag is set.
            val firstNumber = chapters.first().permission
            val updatedItem = item.copy(number = firstNumber)
            updateItem(position, updatedItem)
        }
        return
    }
    // Staleness is checked again because refreshItem and selection ran after the first check.
    if (!showPayGuideOnDenied && !isRequestCurrent(position, businessId, requestSeq)) return
    val autoEpisode = selection.chapters.first()
    prepareQueue()
    // Playback starts at 0 for an allowed or non-trial chapter, otherwise at its tryListenTime.
    val seekPosition = if (autoEpisode.isAllowRead || !FeedV3Fragment.canTryListen(autoEpisode)) 0L else autoEpisode.tryListenTime
    player.seekTo(seekPosition)
    val songList = selection.chapters.map { chapter -> chapter.toSong() }
    player.setQueueAt(songList, autoEpisode.toSong(), 0L)
    lastBusinessId = businessId
    updateCurrentChapter(poseFallback = null)
    val trialEpisode = selection.trialChapter
    if (trialEpisode != null) {
        val trialPosition = trialEpisode.permission
        trialItem = item.copy(number = trialPosition)
        pendingPosition = position
        val isTrialAuto = trialEpisode.chapterId == autoEpisode.chapterId
        // A trial chapter that is also the auto chapter gives "trial_start" with the guide flag or
        // "auto_trial_start" without it. Any other case keeps the caller's action.
        val sourceTag = if (isTrialAuto && showPayGuideOnDenied) "trial_start" else if (isTrialAuto) "auto_trial_start" else action
        startPlayback(item, sourceTag)
    } else {
        trialItem = null
        pendingPosition = -1
        startPlayback(item, action)
    }
    // With total = 45, totalPages = 3, so the rest is fetched. With total = 0 or 20, totalPages =
    // 1 and the method returns here.
    if (!selection.shouldLoadRest || totalPages <= 1) return
    // The launch is scoped to the view lifecycle, so the append stops with the view.
    CoroutineScopes.scopeOf(viewLifecycleOwner).launch { appendRemainingChapters(totalPages, position, businessId, requestSeq, item) }
}
