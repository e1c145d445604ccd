/*
 * Pushes one ComicPlayerState into the reader fragment's views. Fields such as pendingBusinessId,
 * pendingFollowState, menuVisibleFlag, lastPosition and cachedChapterId carry memory between
 * calls, so counters, toasts, the first chapter jump and the position restore happen once per
 * change rather than on every emission. Chapters flow from state into the pager adapter, then into
 * the title, page indicator and chapter buttons. Jumps and restores are posted to the view pager
 * so they run after the current pass.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import android.view.View
import com.blankj.utilcode.util.ToastUtils

internal fun ComicPlayerFragment.applyUiStateCoroutine(state: ComicPlayerState) {
    // Count one reader open per comic.
    state.businessId.takeIf { it > 0L }?.let { businessId ->
        if (pendingBusinessId != businessId) {
            // Remembering the last counted id means repeated emissions for one comic add a single
            // open, while switching A, B, A counts A twice.
            pendingBusinessId = businessId
            if (businessId > 0L) {
                val stats = ComicReaderStatsStore.loadStats(businessId)
                // Read-modify-write: openCount goes up by one, totalReadMillis is kept, and the
                // last field is set to the current wall-clock time.
                ComicReaderStatsStore.saveStats(
                    businessId,
                    ComicReaderStats(
                        stats.openCount + 1,
                        stats.totalReadMillis,
                        System.currentTimeMillis()
                    )
                )
            }
        }
    }
    titleRightIcon?.isSelected = state.subscribed
    titleRightIcon?.contentDescription = getString(
        if (state.subscribed) R.string.comic_action_unsubscribe else R.string.comic_action_subscribe
    )
    val previousFollowState = pendingFollowState
    // Toasts only when showPendingMessage is set and the subscription really flipped from the last
    // seen value; the first emission has no previous value and never toasts.
    if (showPendingMessage && previousFollowState != null && previousFollowState != state.subscribed) {
        ToastUtils.showShort(getString(if (state.subscribed) R.string.book_add_subscribe else R.string.book_cancel_subscribe))
        showPendingMessage = false
    }
    pendingFollowState = state.subscribed
    if (chapterPager == null && state.chapters.isNotEmpty()) {
        chapterPager = ChapterPagerAdapter(this)
        binding.viewPager.adapter = chapterPager
    }
    chapterPager?.let { adapter ->
        val previousIds = adapter.chapters.map { it.chapterId }
        val nextIds = state.chapters.map { it.chapterId }
        // With the same id order the list is only swapped, so existing pages stay; otherwise
        // cached fragments for vanished chapter ids are dropped and the pager is notified.
        if (previousIds == nextIds) {
            adapter.chapters = state.chapters
        } else {
            adapter.chapters = state.chapters
            val nextChapterIdSet = state.chapters.mapNotNull { it.chapterId }.toSet()
            adapter.fragmentsByChapterId.keys.retainAll(nextChapterIdSet)
            adapter.notifyDataSetChanged()
        }
    }
    // menuVisibleFlag makes this initial jump happen once, after chapters and a valid index have
    // arrived.
    if (!menuVisibleFlag && state.chapters.isNotEmpty() && state.currentChapterIndex >= 0) {
        menuVisibleFlag = true
        binding.viewPager.post {
            jumpToChapter(state.currentChapterIndex, false)
        }
    }
    val titleText = if (state.currentChapterIndex >= 0) {
        state.getCurrentChapter()?.chapterName
    } else {
        state.detail?.businessName
    }
    titleLayout?.setTitleText(titleText.orEmpty())
    val chapterCount = state.chapters.size
    // One-based position; index -1 gives 0, which the indicator fallback treats as no position.
    val chapterPosition = state.currentChapterIndex + 1
    val chapterId = state.currentChapterId
    val contentState = chapterId?.let { state.contentCache[it] }
    // Restore the reading position once the pending chapter's images can be shown.
    lastPosition?.let { pending ->
        state.contentCache[pending.chapterId]?.let { pendingState ->
            val chapterIds = state.chapters.map { it.chapterId }
            val canApply =
                !pendingState.isLoading && pendingState.isAllowRead && pendingState.images.isNotEmpty()
            // Prefer the pending chapter's index in the current list, else its saved index if
            // still in range: ids [10,20,30], unknown id 40 and saved index 1 give 1. Null keeps
            // lastPosition for a later emission.
            val safeChapterIndex = if (canApply) {
                chapterIds.indexOf(pending.chapterId).takeIf { it >= 0 }
                    ?: pending.chapterIndex.takeIf { it in chapterIds.indices }
            } else null
            safeChapterIndex?.let { chapterIndex ->
                val target = ComicUnlockRestoreTarget(
                    chapterIndex,
                    pending.imageIndex.coerceIn(0, pendingState.images.size - 1)
                )
                // Cleared before posting so later emissions don't schedule the restore again.
                lastPosition = null
                pendingChapterId = null
                binding.viewPager.post {
                    applyUnlockScrollState(target, pending)
                }
            }
        }
    }
    val readProgressPage = chapterId?.let { state.chapterImageProgress[it] } ?: 0
    // Prefer a positive imgTotal, else the loaded image count: imgTotal 0 with 12 images gives 12.
    val progressTotal = contentState?.imgTotal?.takeIf { it > 0 } ?: contentState?.images?.size ?: 0
    if (progressTotal > 0 && contentState?.isAllowRead != false) {
        updatePageIndicator(readProgressPage, progressTotal)
    } else {
        binding.pageIndicatorText.text = if (chapterCount > 0 && chapterPosition > 0) {
            "$chapterPosition/$chapterCount"
        } else {
            getString(R.string.comic_reader_loading)
        }
        binding.pageSeekBar.visibility = View.GONE
        refreshStatusText(state)
    }
    binding.pagePreviewContainer.visibility = View.GONE
    // Offline mode asks findNextChapterIndex for a reachable chapter in that direction; online
    // mode only checks list bounds, so index 4 of 5 disables next.
    binding.prevChapterButton.isEnabled = if (preferOffline) {
        ComicPlayerFragment.findNextChapterIndex(state, state.currentChapterIndex, -1) != null
    } else {
        state.currentChapterIndex > 0
    }
    binding.nextChapterButton.isEnabled = if (preferOffline) {
        ComicPlayerFragment.findNextChapterIndex(state, state.currentChapterIndex, 1) != null
    } else {
        state.currentChapterIndex in 0 until chapterCount - 1
    }
    binding.prevChapterButton.alpha = if (binding.prevChapterButton.isEnabled) 1f else 0.35f
    binding.nextChapterButton.alpha = if (binding.nextChapterButton.isEnabled) 1f else 0.35f
    // A new chapter clears the per-chapter one-shot markers so its toasts and dialog can fire
    // again.
    if (cachedChapterId != chapterId) {
        cachedChapterId = chapterId
        pendingChapterId = null
        pendingOfflineToastChapterId = null
        if (lastPopupChapterId != chapterId) {
            lastPopupChapterId = null
        }
    }
    // pendingOfflineToastChapterId limits this toast to once per chapter.
    if (chapterId != null && contentState?.fromOfflineCache == true && pendingOfflineToastChapterId != chapterId) {
        pendingOfflineToastChapterId = chapterId
        ToastUtils.showShort(getString(R.string.comic_reader_use_offline_cache))
    }
    // No dialog for the chapter recorded in lastPopupChapterId.
    if (chapterId != null && lastPopupChapterId != chapterId && canBuyChapter(state, chapterId, contentState)) {
        val chapterPermission = state.getCurrentChapter()?.permission ?: 0
        showMemberBuyDialog(chapterPermission, false)
    }
    startOrStopAutoScroll()
}
