/*
 * Envelope for a rank-groups reply, holding a code, an optional HomeV3RankGroupsPage payload and a
 * msg.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

data class HomeV3RankGroupsResponse(
    @field:JsonFieldName("code")
    val code: Int = 0,
    @field:JsonFieldName("data")
    val data: HomeV3RankGroupsPage? = null,
    @field:JsonFieldName("msg")
    val msg: String? = null
)
