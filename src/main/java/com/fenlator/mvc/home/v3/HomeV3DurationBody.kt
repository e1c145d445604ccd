/*
 * Builds a request body that reports durationMs for a page and business type. clientType defaults
 * to "android", requestId and pageId may be null, and businessType, version and durationMs must
 * always be passed.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

data class HomeV3DurationBody(
    @field:JsonFieldName("requestId") val requestId: String?,
    @field:JsonFieldName("pageId") val pageId: Long?,
    @field:JsonFieldName("businessType") val businessType: Int,
    @field:JsonFieldName("clientType") val clientType: String = "android",
    @field:JsonFieldName("version") val version: String,
    @field:JsonFieldName("durationMs") val durationMs: Long,
)
