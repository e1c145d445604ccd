/*
 * Holds a column-items reply as code, msg and an optional HomeV3ColumnItemsPage payload, each with
 * a default.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

data class HomeV3ColumnItemsResponse(
    @field:JsonFieldName("code") val code: Int = 0,
    @field:JsonFieldName("data") val data: HomeV3ColumnItemsPage? = null,
    @field:JsonFieldName("msg") val msg: String? = null,
)
