/*
 * Handles a loaded HomeListBean page by attaching the fragment's record adapter to its list and
 * passing the rows to UiUtils.refreshListData. The last argument of that call is true only when
 * pageNum is 1. If the binding is null, the adapter is not attached, but the refresh still runs.
 */
package com.fenlator.mvc.mine.home

import badge.UiUtils
import com.fenlator.mvc.home.bean.HomeListBean

class HistoryListSuccessAction(private val fragment: HistoryFragment) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val result = value as HomeListBean
        fragment.mDatabind?.listenList?.adapter = fragment.listenRecordAdapter
        UiUtils.refreshListData(fragment.listenRecordAdapter, result.rows, -1, fragment.pageNum == 1)
    }
}
