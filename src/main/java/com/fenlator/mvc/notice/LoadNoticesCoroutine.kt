/*
 * Loads one page of notices into the fragment's adapter and advances the fragment's paging state.
 * On reset it first rewinds page and hasMore and clears the list. It then fetches the current page
 * and either replaces or appends rows, and switches between the empty view and the list. The
 * fragment's loading flag stops loads from overlapping and is cleared on every exit that does not
 * throw.
 */
package com.fenlator.mvc.notice

import android.view.View
import android.widget.TextView
import kotlin.coroutines.cancellation.CancellationException
import com.fenlator.R

/**
 * 通知列表分页加载：成功后更新适配器、分页状态，空列表时展示空态视图。
 */
class LoadNoticesCoroutine(
    private val fragment: NoticeFragment,
    private val reset: Boolean
) {

    suspend fun run() {
        // If another load is already running, this call does nothing.
        if (fragment.loading) return
        if (reset) {
            fragment.page = 1
            fragment.hasMore = true
            fragment.resetPaging()
        }
        fragment.loading = true
        val result = runCatching { NoticeApi.getApi().fetchNoticeList(fragment.page, fragment.pageSize) }
        // Cancellation is rethrown so the coroutine really stops, but loading is cleared first so
        // later loads are not blocked.
        result.exceptionOrNull()?.let { if (it is CancellationException) { fragment.loading = false; throw it } }
        val resp = result.getOrNull()
        if (resp != null && resp.code == 200) {
            val data = resp.data
            val list = data?.rows?.filterNotNull() ?: emptyList()
            if (reset) fragment.adapter.setData(list)
            else {
                fragment.adapter.setItems(fragment.adapter.items + list)
            }
            // A full page means more may follow: 20 rows keeps hasMore true, while 7 rows ends
            // paging.
            fragment.hasMore = list.size >= fragment.pageSize
            // The page only advances when rows arrived, so an empty reply retries the same page.
            if (list.isNotEmpty()) fragment.page += 1
            fragment.binding.emptyLayout.visibility = if (fragment.adapter.items.isEmpty()) View.VISIBLE else View.GONE
            if (fragment.adapter.items.isEmpty()) {
                (fragment.binding.root.findViewById<TextView>(2131363413)).text =
                    fragment.getString(R.string.no_notice)
                fragment.binding.root.findViewById<View>(2131363414)?.visibility = View.VISIBLE
            }
            fragment.loading = false
            fragment.onLoadFinished()
        } else {
            if (reset) {
                fragment.binding.emptyLayout.visibility = View.VISIBLE
                fragment.binding.root.findViewById<View>(2131363414)?.visibility = View.GONE
            }
            fragment.showError((result.exceptionOrNull()?.message) ?: resp?.msg)
            fragment.loading = false
        }
    }
}
