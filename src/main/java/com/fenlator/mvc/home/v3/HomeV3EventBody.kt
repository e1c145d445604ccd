/*
 * Wraps a batch of HomeV3Event records together with request-level fields.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

/**
 * clientType defaults to "android"; requestId and pageId may be null, while businessType, version
 * and events must be given.
 */
data class HomeV3EventBody(
    @JsonFieldName("requestId") val requestId: String?,
    @JsonFieldName("pageId") val pageId: Long?,
    @JsonFieldName("businessType") val businessType: Int,
    @JsonFieldName("clientType") val clientType: String = "android",
    @JsonFieldName("version") val version: String,
    @JsonFieldName("events") val events: List<HomeV3Event>
)
