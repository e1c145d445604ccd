/*
 * Interprets touches on a chapter page according to the reader's page mode. In horizontal paging
 * it consumes every event and acts only on ACTION_UP, choosing previous page, next page or the
 * controls toggle by where the tap lands. In vertical scrolling it records where a gesture started
 * and whether the scroll content was at its top or bottom. On ACTION_UP it moves to the
 * neighbouring chapter for a clear vertical swipe that starts and ends at that edge. In this mode
 * it always returns false, so the scroll view keeps handling the gesture.
 */
package com.fenlator.mvc.novel.player

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class NovelPlayerTouchListener(
    val fragment: NovelPlayerChapterFragment,
    val view: View,
) : View.OnTouchListener {

    /**
     * Raw X of the last ACTION_DOWN, kept here because the fragment stores only the raw Y, in
     * lastPercent.
     */
    private var downRawX = 0f

    override fun onTouch(
        v: View?,
        event: MotionEvent,
    ): Boolean = with(fragment) {
        val pageMode = viewModel.state.value.settings.pageMode
        if (pageMode == ReadMode.HORIZONTAL_PAGE) {
            val width = this@NovelPlayerTouchListener.view.width
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    // A view not yet laid out reports width 0, so the screen width is used
                    // instead. With 1000 px, a tap below x 320 goes back and one above 680 goes
                    // forward.
                    val viewWidth = width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
                    // 点击左侧翻上一页，点击右侧翻下一页，点击中间切换控制栏
                    if (event.x < 0.32f * viewWidth) {
                        turnPage(-1)
                    } else if (event.x > viewWidth * 0.68f) {
                        turnPage(1)
                    } else {
                        (parentFragment as? NovelPlayerFragment)?.toggleControls()
                    }
                }
            }
            return@with true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                this@NovelPlayerTouchListener.downRawX = event.rawX
                lastPercent = event.rawY
                // Edge flags are sampled at touch-down, so a gesture that only reaches an edge
                // while it moves does not change chapters.
                isInitialized = !binding.scrollContent.canScrollVertically(-1)
                isPageReady = !binding.scrollContent.canScrollVertically(1)
                updateUserInput()
            }

            MotionEvent.ACTION_UP -> {
                val widthPercent = event.rawX - this@NovelPlayerTouchListener.downRawX
                val heightPercent = event.rawY - lastPercent

                // Example: dy 80 with dx 20 counts as vertical once 80 reaches touchSlop, while dy
                // 40 with dx 60 never does.
                val isVerticalSwipe =
                    abs(heightPercent) >= touchSlop && abs(heightPercent) > abs(widthPercent)
                // 下滑并在页面顶部时切换上一章
                if (isVerticalSwipe && heightPercent > 0 && isInitialized && !binding.scrollContent.canScrollVertically(-1)) {
                    (parentFragment as? NovelPlayerFragment)?.let { player ->
                        if (player.isTablet()) {
                            val currentItem = player.viewBinding.pager.currentItem
                            // On tablets the pager steps back one item only when the adapter has a
                            // leading placeholder and the pager is not already at item 0.
                            if (player.pagerAdapter.hasLeadingPlaceholder && currentItem > 0) {
                                player.viewBinding.pager.setCurrentItem(currentItem - 1, true)
                            }
                        } else {
                            player.moveToChapter(player.currentChapterIndex - 1)
                        }
                    }
                }
                // 上滑并在页面底部时切换下一章
                else if (isVerticalSwipe && heightPercent < 0 && isPageReady && !binding.scrollContent.canScrollVertically(
                        1
                    )
                ) {
                    (parentFragment as? NovelPlayerFragment)?.let { player ->
                        player.moveToChapter(player.currentChapterIndex + 1)
                    }
                }
                updateUserInput()
            }

            // Clearing both edge flags leaves no chapter change armed by a gesture that was
            // cancelled.
            MotionEvent.ACTION_CANCEL -> {
                isInitialized = false
                isPageReady = false
                updateUserInput()
            }
        }
        // 不消费触摸事件
        return@with false
    }
}
