/*
 * Answers page-position questions for a RecyclerView reader laid out by a LinearLayoutManager in
 * either orientation. The page count is the larger of pageCountProvider and the adapter item
 * count. Adapter positions become image indices through pageIndexMapper, and image indices go back
 * to positions through pageIndexClamp. End detection reads the RecyclerView scroll range, and
 * scrollStep gives just under one viewport.
 */
package com.fenlator.mvc.comic.player

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageScrollHelper(
    val recyclerView: RecyclerView,
    val layoutManager: LinearLayoutManager,
    val pageCountProvider: () -> Int,
    val pageIndexMapper: ComicChapterFragment.AdapterPositionToImageIndex,
    val pageIndexClamp: ComicChapterFragment.ImageIndexToAdapterPosition,
) {

    /**
     * Taking the larger value keeps the count from falling below the items actually laid out; for
     * example, provider 10 and 12 items gives 12.
     */
    fun getPageCount(): Int {
        val count = pageCountProvider.invoke()
        val itemCount = layoutManager.itemCount
        if (count < itemCount) {
            return itemCount
        }
        return count
    }

    fun getCurrentPage(): Int {
        val pageCount = getPageCount()
        if (pageCount <= 0) {
            return 0
        }
        // A negative position means nothing is visible, so first falls back to 0 and last falls
        // back to first.
        val first = layoutManager.findFirstVisibleItemPosition().takeIf { it >= 0 } ?: 0
        val last = layoutManager.findLastVisibleItemPosition().takeIf { it >= 0 } ?: first
        if (last >= layoutManager.itemCount - 1) {
            val view = layoutManager.findViewByPosition(last)
            if (view != null) {
                // The last item is reported only once it is fully visible.
                val fullyVisible = if (isHorizontal()) {
                    view.right <= recyclerView.width - recyclerView.paddingRight
                } else {
                    view.bottom <= recyclerView.height - recyclerView.paddingBottom
                }
                if (fullyVisible) {
                    return pageIndexMapper.invoke(last).coerceIn(0, pageCount - 1)
                }
            }
        }
        // Otherwise the page is the middle visible item. For example, first 4 and last 7 give
        // position 5, which is then mapped and clamped into 0..pageCount-1.
        return pageIndexMapper.invoke((first + last) / 2).coerceIn(0, pageCount - 1)
    }

    fun isScrolledToEnd(): Boolean {
        val horizontal = isHorizontal()
        val scrollRange = if (horizontal) {
            recyclerView.computeHorizontalScrollRange()
        } else {
            recyclerView.computeVerticalScrollRange()
        }
        val scrollExtent = if (isHorizontal()) {
            recyclerView.computeHorizontalScrollExtent()
        } else {
            recyclerView.computeVerticalScrollExtent()
        }
        val scrollOffset = if (isHorizontal()) {
            recyclerView.computeHorizontalScrollOffset()
        } else {
            recyclerView.computeVerticalScrollOffset()
        }
        // When content overflows the viewport, the offset decides. Otherwise everything fits, and
        // the last visible position decides, with an empty list counting as at the end.
        if (scrollRange > scrollExtent) {
            // Small tolerance at the end of the scroll range.
            return scrollOffset + scrollExtent >= scrollRange - 2
        }
        return layoutManager.itemCount <= 0 ||
            layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1
    }

    fun isHorizontal(): Boolean = layoutManager.orientation == LinearLayoutManager.HORIZONTAL

    fun getPageScrollDistance(): Int {
        val size = if (isHorizontal()) recyclerView.width else recyclerView.height
        // 92% of the viewport, so consecutive steps overlap; a 2000 px height gives 1840. The
        // minimum of 1 keeps a zero-size view moving.
        return (size * 0.92f).toInt().coerceAtLeast(1)
    }

    fun scrollToPage(
        imageIndex: Int,
    ) {
        val position = pageIndexClamp.invoke(imageIndex)
        // An empty list gives lastIndex -1, so the range becomes 0..0 and coerceIn does not throw.
        val lastIndex = layoutManager.itemCount - 1
        layoutManager.scrollToPositionWithOffset(
            position.coerceIn(0, if (lastIndex < 0) 0 else lastIndex),
            0,
        )
    }

    fun isAtEnd(): Boolean = isScrolledToEnd()

    fun scrollStep(): Int = getPageScrollDistance()
}
