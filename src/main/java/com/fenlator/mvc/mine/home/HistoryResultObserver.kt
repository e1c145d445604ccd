/*
 * Passes each delivered history page's rows to the fragment's listen-record adapter via
 * UiUtils.refreshListData, flagging whether the fragment is on page one.
 */
package com.fenlator.mvc.mine.home

import app.order2.ListenOrderHistory
import badge.UiUtils

class HistoryResultObserver(private val fragment: HistoryFragment) : (ListenOrderHistory) -> Unit {
    override fun invoke(success: ListenOrderHistory) {
        UiUtils.refreshListData(fragment.listenRecordAdapter, success.rows, -1, fragment.pageNum == 1)
    }
}
