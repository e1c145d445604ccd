/*
 * Holds one page of recommended category rows together with its paging counters and an over flag.
 */
package com.fenlator.mvc.home.v3

import com.fenlator.mvc.home.bean.RecommendCateDataBean
import json.JsonFieldName

/**
 * With no arguments this is page 1 of size 15, total 0, over true and no rows.
 */
data class HomeV3RecommendCategoriesPage(
    @field:JsonFieldName("pageNum")
    val pageNum: Int = 1,
    @field:JsonFieldName("pageSize")
    val pageSize: Int = 15,
    @field:JsonFieldName("total")
    val total: Long = 0,
    @field:JsonFieldName("over")
    val over: Boolean = true,
    @field:JsonFieldName("rows")
    val rows: List<RecommendCateDataBean> = emptyList()
)
