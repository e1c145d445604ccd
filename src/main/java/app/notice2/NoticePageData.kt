/*
 * Gson-mapped page of notices with rows, total count, current page and an over flag.
 */
package app.notice2

import com.google.gson.annotations.SerializedName as b_2

data class NoticePageData(
    @b_2("over")
    var over: Boolean = false,
    @b_2("rows")
    var rows: MutableList<NoticeBean?> = mutableListOf(),
    @b_2("total")
    var total: Int = 0,
    @b_2("curPage")
    var curPage: Int = 0
)
