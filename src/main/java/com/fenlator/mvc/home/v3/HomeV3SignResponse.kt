/*
 * Envelope for a sign reply, pairing code and msg with an optional HomeV3SignResult payload.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

data class HomeV3SignResponse(
    @field:JsonFieldName("code")
    val code: Int = 0,
    @field:JsonFieldName("data")
    val data: HomeV3SignResult? = null,
    @field:JsonFieldName("msg")
    val msg: String? = null
)
