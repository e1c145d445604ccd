/*
 * Describes one recommend group: an optional category id and name, an integer businessType, and
 * its HomeInfoBean items.
 */
package com.fenlator.mvc.home.v3

import com.fenlator.mvc.home.bean.HomeInfoBean
import json.JsonFieldName

/**
 * Unlike categoryId and categoryName, data defaults to an empty list rather than null.
 */
data class HomeV3RecommendGroup(
    @field:JsonFieldName("categoryId")
    val categoryId: Long? = null,
    @field:JsonFieldName("categoryName")
    val categoryName: String? = null,
    @field:JsonFieldName("businessType")
    val businessType: Int = 0,
    @field:JsonFieldName("data")
    val data: List<HomeInfoBean> = emptyList()
)
