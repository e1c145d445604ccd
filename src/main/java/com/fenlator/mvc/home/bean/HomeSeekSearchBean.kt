/*
 * Holds one page of search results with paging counts.
 */
package com.fenlator.mvc.home.bean

import menu.SeekSearchInfoBean

/**
 * 搜索结果
 */
data class HomeSeekSearchBean
/**
 * Its counters are Int here, while HomeListBean uses Long.
 */
constructor(
    val curPage: Int? = null,
    val over: Boolean? = null,
    val rows: List<SeekSearchInfoBean>? = null,
    val total: Int? = null
)
