/*
 * Wraps a nullable page payload with its response code and message.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

data class HomeV3PageResponse(
    @JsonFieldName("code")
    val code: Int = 0,
    @JsonFieldName("data")
    val data: HomeV3PageData? = null,
    @JsonFieldName("msg")
    val msg: String? = null
)
