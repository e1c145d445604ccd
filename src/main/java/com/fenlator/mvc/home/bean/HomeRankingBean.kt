/*
 * Holds a Gson-parsed response with a status code, a message, two message counts and a list of
 * column rows.
 */
package com.fenlator.mvc.home.bean

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each field defaults to null when its key is absent.
 */
data class HomeRankingBean(
    @b_2("code")
    val code: Long? = null,
    @b_2("msg")
    val msg: String? = null,
    @b_2("newMessageCount")
    val newMessageCount: Long? = null,
    @b_2("noReplyCount")
    val noReplyCount: Long? = null,
    @b_2("rows")
    val rows: List<HomeColumnListBean>? = null,
    @b_2("total")
    val total: Long? = null,
)
