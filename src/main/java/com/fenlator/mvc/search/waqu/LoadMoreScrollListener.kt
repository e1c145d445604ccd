package com.fenlator.mvc.search.waqu

import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(val activity: WaquV2SearchResultActivity) : RecyclerView.OnScrollListener() {
    /**
     * Fires when scrolling stops, so a drag or fling that ends at the bottom loads the next
     * page.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // This is false once the list cannot move further down.
        val canScroll = recyclerView.canScrollVertically(1)
        val activityCanScroll = activity.reachedEnd
        val activityScrolling = activity.loading
        // Load the next page when a fling settles at the bottom of the list
        if (newState == RecyclerView.SCROLL_STATE_IDLE && canScroll.not() && activityCanScroll.not() && activityScrolling.not())
            activity.loadResults(false)
    }
}
