/*
 * Holds one Gson-parsed page of home list rows along with its paging counters.
 */
package com.fenlator.mvc.home.bean

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so callers must null-check each one.
 */
data class HomeListBean(
    @b_2("curPage")
    val curPage: Long? = null,
    @b_2("over")
    val over: Boolean? = null,
    @b_2("rows")
    val rows: List<HomeInfoBean>? = null,
    @b_2("total")
    val total: Long? = null,
)
