/*
 * Applies each NovelPlayerState emission from observeData to the fragment's views and bookkeeping,
 * and returns at once if the view is not ready. The order is: reading statistics, the pager's
 * chapter list, empty text, subscription labels and tips, tablet comment count, then first chapter
 * selection, title and progress, restoring a pending unlock, and the member purchase popup.
 * Fragment fields such as statsBusinessId, chapterLoaded, scrollScheduled, lastSubscribed,
 * lastChapterId and pendingUnlockRestore persist between calls. They ensure one-shot actions run
 * once and changes are detected against the previous emission.
 */
package com.fenlator.mvc.novel.player

import androidx.core.view.isVisible
import com.fenlator.ui.popup.showCollectTips
import com.fenlator.ui.popup.showFavoritesPopup
import graphics.ColorTools
import kotlin.math.max
import app.tasks.UiActionRunnable2

internal fun NovelPlayerFragment.updatePlayerState(state: NovelPlayerState) {
    if (!isViewReady()) return
    // Statistics are recorded once per businessId, and ids of zero or less are ignored. The open
    // count goes up by one, total read time is kept, and the last-open time is set to now.
    if (state.businessId > 0L && statsBusinessId != state.businessId) {
        statsBusinessId = state.businessId
        val stats = NovelReaderStatsStore.loadStats(state.businessId)
        NovelReaderStatsStore.saveStats(
            state.businessId,
            NovelReaderStats(stats.openCount + 1, stats.totalReadMillis, System.currentTimeMillis())
        )
    }
    val hasChapters = state.chapters.isNotEmpty()
    if (hasChapters || !state.loading) {//当有章节数据或不在loading时才进行列表数据刷新
        // Before the first chapter is selected, the offset comes from the state's index clamped at
        // zero, so -1 becomes 0. After that the adapter keeps its own offset.
        val offset = if (!chapterLoaded) max(0, state.currentChapterIndex) else pagerAdapter.offset
        pagerAdapter.updateChapters(offset, state.chapters, hasVisibleItems(state))
        // The scroll is posted at most once per fragment, and only after chapters exist.
        if (!scrollScheduled && hasChapters) {
            scrollScheduled = true
            viewBinding.pager.post(UiActionRunnable2(11, this))
        }
    }
    if (isTablet()) {
        hideFloatingTip()
    } else {
        if (!state.loading && !hasChapters && state.contentCache.isEmpty()) {
            val emptyMessage =
                state.error?.takeIf { it.isNotBlank() }?.let { it } ?: getString(2131953086)
            viewBinding.emptyText.isVisible = emptyMessage.isNotBlank()
            viewBinding.emptyText.text = emptyMessage
            // 153 of 255 gives roughly 60 percent opacity.
            viewBinding.emptyText.setTextColor(ColorTools.withAlpha(state.settings.textColor, 153))
        } else {
            hideFloatingTip()
        }
    }
    titleIcon?.isSelected = state.subscribed
    titleIcon?.contentDescription =
        if (state.subscribed) getString(2131953819) else getString(2131953817)
    viewBinding.subscribeText?.let { button ->
        button.text =
            if (state.subscribed) getString(2131954099) else getString(2131954092)
        button.contentDescription = button.text
    }
    // lastSubscribed is null on the first emission, so a tip needs both a pending request and an
    // actual flip from the previous value.
    if (pendingSubscribeTip && lastSubscribed != null && lastSubscribed != state.subscribed) {
        if (state.subscribed && isTablet()) {
            showCollectTips(
                requireContext(),
                viewBinding.collectButton ?: viewBinding.collectAnchor ?: viewBinding.rootView,
                230
            ) {
                // This reads the state when the tip is tapped, not the state captured when it was
                // shown.
                val payload = viewModel.state.value
                showFavoritesPopup(requireContext(), payload.businessType, payload.businessId)
            }
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort(
                if (state.subscribed) getString(2131953818) else getString(2131953907)
            )
        }
        pendingSubscribeTip = false
    }
    lastSubscribed = state.subscribed
    if (isTablet()) {
        viewBinding.commentCountText?.let { view ->
            val count = state.detailCount?.commentCount ?: state.detail?.commentCount
            // Zero, negative or missing counts fall back to the resource string.
            view.text = count?.takeIf { it > 0 }?.toString() ?: getString(2131951993)
        }
    }
    if (!chapterLoaded && state.chapters.isNotEmpty() && state.currentChapterIndex >= 0) {
        chapterLoaded = true
        selectChapter(state.currentChapterIndex)
    }
    val targetIndex = resolveChapterIndex(state)
    updateTitle(state, targetIndex)
    updateProgressUi(targetIndex, state.chapters.size)
    // The chapter is matched by id first, then by the stored index if it is in range. The restore
    // stays pending until that chapter and its cached content both exist and neither is marked
    // unreadable.
    pendingUnlockRestore?.let { restore ->
        val restoreIndex = state.chapters
            .indexOfFirst { it.chapterId == restore.chapterId }
            .let { index -> index.takeIf { it >= 0 } }
            ?: restore.chapterIndex
                .takeIf { it in state.chapters.indices }
        val chapter = restoreIndex?.let { state.chapters.getOrNull(it) }
        val content = chapter?.let { state.contentCache[restore.chapterId] }
        if (restoreIndex != null && chapter != null && content != null
            && chapter.isAllowRead != false && content.isAllowRead != false
        ) {
            pendingUnlockRestore = null
            unlockedChapterId = null
            chapterProgressMap[restore.chapterId] = restore.progress
            // Progress is stored before the switch is posted, so it is already in place when the
            // switch runs.
            viewBinding.pager.post(androidx.media3.exoplayer.SwitchRunnable(restoreIndex, 3, this))
        }
    }
    if (lastChapterId != state.currentChapterId) {
        lastChapterId = state.currentChapterId
        // Switching chapters clears the unlock marker unless it names the new chapter.
        if (unlockedChapterId != state.currentChapterId) {
            unlockedChapterId = null
        }
    }
    val currentContent = state.currentChapterId?.let { state.contentCache[it] }
    // The popup is shown on every emission while the current content is marked unreadable and was
    // not just unlocked.
    if (state.currentChapterId != null
        && currentContent?.isAllowRead == false
        && unlockedChapterId != state.currentChapterId
    ) {
        showMemberBuyPopup(state.getCurrentChapter())
    }
    updateTopOverlay()
}
