package listrefresh

import badge.UiUtils
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Fills the list with a page of rows, as [UiUtils.refreshListData]: [isNew] replaces the rows,
 * otherwise they are appended; an empty page shows [noDataLayoutId] unless it is -1.
 */
fun BaseQuickAdapter<*, *>.refreshListData(newData: List<*>, noDataLayoutId: Int, isNew: Boolean) {
    UiUtils.refreshListData(this, newData, noDataLayoutId, isNew)
}
