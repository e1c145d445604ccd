/*
 * Holds a reply whose code defaults to 0, whose msg is optional and whose data stays an untyped
 * Gson JSON tree.
 */
package com.fenlator.mvc.home.v3

import com.google.gson.JsonElement

import json.JsonFieldName

data class HomeV3EventResponse(
    @JsonFieldName("code") val code: Int = 0,
    @JsonFieldName("data") val data: JsonElement? = null,
    @JsonFieldName("msg") val msg: String? = null
)
