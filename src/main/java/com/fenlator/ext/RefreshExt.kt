package com.fenlator.ext

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull-to-refresh helpers. */
object RefreshExt {
    /** Hides the layout's refresh indicator. */
    @JvmStatic
    fun finishRefresh(layout: SwipeRefreshLayout?) {
        layout?.isRefreshing = false
    }
}
