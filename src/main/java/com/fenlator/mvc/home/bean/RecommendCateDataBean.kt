/*
 * Describes one recommended category: its business type, id, name, sort number and the
 * HomeInfoBean items listed under it.
 */
package com.fenlator.mvc.home.bean

import json.JsonFieldName

/**
 * Every field defaults to null, so callers must handle absent values.
 */
data class RecommendCateDataBean(
	@JsonFieldName("businessType")
	val businessType: Int? = null,
	@JsonFieldName("categoryId")
	val categoryId: Long? = null,
	@JsonFieldName("categoryName")
	val categoryName: String? = null,
	@JsonFieldName("data")
	val data: List<HomeInfoBean>? = null,
	@JsonFieldName("sortNum")
	val sortNum: Int? = null,
)
