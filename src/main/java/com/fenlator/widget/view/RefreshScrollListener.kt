/*
 * Resets the pull-to-refresh layout once its RecyclerView stops scrolling outside a refresh: the
 * indicator and refresh view go back to minWidth before the layout is moved and animated.
 */
package com.fenlator.widget.view

import androidx.recyclerview.widget.RecyclerView

internal class RefreshScrollListener(private val layout: PullToRefreshLayout) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
        super.onScrollStateChanged(recyclerView, i)
        // State 0 is SCROLL_STATE_IDLE; while a refresh is running the layout is left as it is.
        if (i == 0 && !layout.isRefreshing()) {
            layout.settling = true
            if (layout.indicatorView != null) {
                layout.indicatorView?.translationX = -PullToRefreshLayout.minWidth
            }
            val layoutParams = layout.refreshView?.layoutParams
            layoutParams?.width = PullToRefreshLayout.minWidth.toInt()
            layout.refreshView?.requestLayout()
            layout.moveTo(PullToRefreshLayout.minWidth, false, false)
            layout.animateTo(600, 0f, false)
            layout.animating = false
        }
    }
}
