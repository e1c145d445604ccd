/*
 * A deferred task that does one of three fragment actions, chosen by mode. Mode 0 scrolls a
 * ComicChapterFragment to a page and reports its progress. Mode 1 refreshes the chapter page for a
 * chapter index in a ComicPlayerFragment. Any other mode moves a FeedChildFragment to its next
 * item. run casts target by mode, so a mode that doesn't match the fragment's type throws
 * ClassCastException. After acting, each branch clears a flag on its fragment.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.common.BaseFragment2
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import top.lanrolia.common.ui.fragment.BaseFragment

class ComicPlayerTask : Runnable {
    val target: BaseFragment
    val position: Int
    val mode: Int

    /**
     * Feed form: mode is fixed at 2, so run takes the else branch.
     */
    constructor(position: Int, fragment: FeedChildFragment) {
        mode = 2
        this.position = position
        target = fragment
    }

    /**
     * The caller must pair mode with the fragment's real type: 0 for ComicChapterFragment, 1 for
     * ComicPlayerFragment, anything else for FeedChildFragment.
     */
    constructor(fragment: BaseFragment2, position: Int, mode: Int) {
        this.mode = mode
        target = fragment
        this.position = position
    }

    override fun run() {
        val provider = target
        val page = position
        when (mode) {
            0 -> {
                val chapterFragment = provider as ComicChapterFragment
                // When the view is gone, this branch does nothing, and restoreProgressPending
                // stays set.
                if (chapterFragment.view != null) {
                    chapterFragment.readerController.scrollToPage(page)
                    chapterFragment.restoreProgressPending = false
                    chapterFragment.reportProgress(persistProgress = true)
                }
            }

            1 -> {
                val playerFragment = provider as ComicPlayerFragment
                // getOrNull gives null for an index out of range, which skips the refresh, but
                // pageSelectionIgnored is still cleared.
                val chapterId =
                    playerFragment.viewModel.state.value.chapters.getOrNull(page)?.chapterId
                if (chapterId != null) {
                    playerFragment.chapterPager?.refreshChapterFragment(chapterId.toLong())
                }
                playerFragment.pageSelectionIgnored = false
            }

            else -> {
                val to = page + 1
                val feedFragment = provider as FeedChildFragment
                // Switches only when a next item exists. With 5 items and page 4, to is 5, so no
                // switch happens, but autoSwitching is still reset.
                if (to < feedFragment.feedAdapter.items.size) {
                    ToastUtils2.logInfo(feedFragment.pendingJob)
                    // The current player is stopped before switchToItem moves from page to the
                    // next item.
                    feedFragment.currentPlayer().stop()
                    feedFragment.switchToItem(page, to)
                }
                feedFragment.autoSwitching = false
            }
        }
    }
}
