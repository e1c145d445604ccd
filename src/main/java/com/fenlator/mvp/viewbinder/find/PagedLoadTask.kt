package com.fenlator.mvp.viewbinder.find

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Loads the next page when a grid is scrolled down to its last item and more pages remain; a list
 * that becomes empty (scrolled back to an empty adapter) calls [onReset].
 */
abstract class PagedLoadTask(private val manager: GridLayoutManager) : RecyclerView.OnScrollListener() {
    abstract fun hasMore(): Boolean

    abstract fun onReset()

    abstract fun loadNextPage()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = manager.itemCount
        if (count == 0) {
            onReset()
            return
        }
        // Only a downward scroll that shows the last item asks for more.
        if (dy > 0 && manager.findLastVisibleItemPosition() >= count - 1 && hasMore()) {
            loadNextPage()
        }
    }
}
