/*
 * Starts the next page load while the user scrolls down near the end of the list. It does nothing
 * while a load is running or after the last page.
 */
package com.fenlator.mvc.notice

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/**
 * 滚动分页：接近底部时以 reset = false 启动 [LoadNoticesCoroutine]。
 */
class NoticeScrollListener(
    private val fragment: NoticeFragment,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return
        if (fragment.loading || !fragment.hasMore) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // With 40 items, any last visible position of 37 or more starts a load; the loader checks
        // loading again itself.
        if (lastVisible >= fragment.adapter.items.size - 3) {
            fragment.lifecycleScope.launch { LoadNoticesCoroutine(fragment, false).run() }
        }
    }
}
