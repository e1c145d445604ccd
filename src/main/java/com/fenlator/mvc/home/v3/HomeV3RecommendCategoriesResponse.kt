/*
 * Envelope for a recommend-categories reply, with the same code, data and msg fields as the
 * rank-groups envelope.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

data class HomeV3RecommendCategoriesResponse(
    @field:JsonFieldName("code")
    val code: Int = 0,
    @field:JsonFieldName("data")
    val data: HomeV3RecommendCategoriesPage? = null,
    @field:JsonFieldName("msg")
    val msg: String? = null
)
