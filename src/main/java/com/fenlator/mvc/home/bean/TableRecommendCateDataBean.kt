/*
 * One page of RecommendCateDataBean rows, with current page, total and flag.
 */
package com.fenlator.mvc.home.bean

data class TableRecommendCateDataBean(
	val curPage: Int? = null,
	val over: Boolean? = null,
	val rows: List<RecommendCateDataBean>? = null,
	val total: Int? = null,
)
