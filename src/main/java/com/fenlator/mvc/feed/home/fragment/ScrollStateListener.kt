/*
 * Recomputes the fragment's center row each time list scrolling comes to rest, then calls the
 * fragment's settle handler.
 */
package com.fenlator.mvc.feed.home.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.ext.ToastUtils2

internal class ScrollStateListener(
    private val fragment: FeedChildFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast assumes a LinearLayoutManager, and any other layout manager throws here.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // The center is the midpoint of the visible rows, so first 3 and last 6 gives 4. With
            // no visible rows both ends are -1, which gives -1.
            fragment.centerPosition = (first + last) / 2
            ToastUtils2.logInfo(fragment.logTag)
            fragment.onScrollSettled()
        }
    }
}
