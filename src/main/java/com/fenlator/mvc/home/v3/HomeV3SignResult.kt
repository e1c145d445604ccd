/*
 * Carries the two flags of a sign reply, lottery and isSuccess, both false by default.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

data class HomeV3SignResult(
    @field:JsonFieldName("lottery")
    val lottery: Boolean = false,
    @field:JsonFieldName("isSuccess")
    val isSuccess: Boolean = false
)
