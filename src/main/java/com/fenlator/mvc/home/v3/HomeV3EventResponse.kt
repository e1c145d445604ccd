package com.fenlator.mvc.home.v3

import com.google.gson.JsonElement as h_2

import json.JsonFieldName

/**
 * Every field has a default, so this class can be built with no arguments.
 */
data class HomeV3EventResponse(
    @JsonFieldName("code") val code: Int = 0,
    @JsonFieldName("data") val data: h_2? = null,
    @JsonFieldName("msg") val msg: String? = null
)
