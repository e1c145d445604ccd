/*
 * Requests the next feed page for FindFragment when the user scrolls down near the end, gated by
 * the fragment's loadingMore and hasMore flags.
 */
package com.fenlator.mvc.discover.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import drama.contract.PagedView

class LoadMoreScrollListener(val fragment: FindFragment) : RecyclerView.OnScrollListener() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    val lastVisible = layoutManager.findLastVisibleItemPosition()
    val total = layoutManager.itemCount
    // With 18 items this fires once position 16 is visible. Setting loadingMore right away blocks
    // repeat triggers until a page arrives.
    if (!fragment.loadingMore && fragment.hasMore && dy > 0 && lastVisible >= total - 2) {
      fragment.loadingMore = true
      fragment.mainRecyclerView.post {
        fragment.adapter.notifyItemChanged(fragment.items.size - 1)
      }
      // After 2 s, firstPage is incremented and then passed as the page to fetch.
      fragment.mainRecyclerView.postDelayed({
        (fragment.presenter as PagedView?)?.onPageChanged(++fragment.firstPage, fragment.pageSize)
      }, 2000)
    }
  }
}
