package com.fenlator.mvc.home.v3

import com.fenlator.mvc.home.bean.HomeInfoBean
import com.google.gson.annotations.SerializedName as b_2

/**
 * V3 分页。
 */
data class HomeV3ColumnItemsPage(
    @b_2("pageNum") val pageNum: Int = 1,
    @b_2("pageSize") val pageSize: Int = 15,
    @b_2("total") val total: Long = 0,
    @b_2("over") val over: Boolean = true,
    @b_2("rows") val rows: List<HomeInfoBean> = emptyList(),
)
