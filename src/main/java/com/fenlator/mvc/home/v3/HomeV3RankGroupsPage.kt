/*
 * Gson model for one page of ranking groups. Its defaults describe an empty, finished first page
 * of 30 rows.
 */
package com.fenlator.mvc.home.v3

import com.google.gson.annotations.SerializedName

data class HomeV3RankGroupsPage(
    @field:SerializedName("pageNum")
    val pageNum: Int = 1,
    @field:SerializedName("pageSize")
    val pageSize: Int = 30,
    @field:SerializedName("total")
    val total: Long = 0,
    @field:SerializedName("over")
    val over: Boolean = true,
    @field:SerializedName("rows")
    val rows: List<HomeV3RankGroup> = emptyList(),
)
