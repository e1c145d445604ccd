package paging

import com.chad.library.adapter.base.BaseQuickAdapter

/** Puts one page of rows into a list adapter: the first page replaces the rows, later pages append. */
object PagingHelper {
    /** [emptyLayoutId] (when not -1) becomes the adapter's empty view once the list is empty. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun applyPage(adapter: BaseQuickAdapter<*, *>, rows: List<*>?, emptyLayoutId: Int, firstPage: Boolean) {
        val target = adapter as BaseQuickAdapter<Any?, *>
        val page = (rows ?: emptyList<Any?>()) as List<Any?>
        if (firstPage) target.setList(page) else target.addData(page)
        if (emptyLayoutId != -1 && target.data.isEmpty()) target.setEmptyView(emptyLayoutId)
    }
}
