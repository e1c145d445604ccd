/*
 * Describes one home v3 event record as a flat data class whose properties carry JSON field names
 * identical to their Kotlin names, so each serializes under its own name.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

/**
 * Only itemType and position must be supplied; every other property defaults to null, and extra
 * holds free-form key-value pairs whose values may also be null.
 */
data class HomeV3Event(
    @JsonFieldName("eventType") val eventType: String? = null,
    @JsonFieldName("itemType") val itemType: String,
    @JsonFieldName("position") val position: Int,
    @JsonFieldName("columnId") val columnId: Long? = null,
    @JsonFieldName("columnTitle") val columnTitle: String? = null,
    @JsonFieldName("sourceType") val sourceType: String? = null,
    @JsonFieldName("displayMode") val displayMode: String? = null,
    @JsonFieldName("businessId") val businessId: Long? = null,
    @JsonFieldName("businessType") val businessType: Int? = null,
    @JsonFieldName("bannerId") val bannerId: String? = null,
    @JsonFieldName("actionType") val actionType: String? = null,
    @JsonFieldName("sourceMode") val sourceMode: String? = null,
    @JsonFieldName("strategyKey") val strategyKey: String? = null,
    @JsonFieldName("conversionType") val conversionType: String? = null,
    @JsonFieldName("eventKey") val eventKey: String? = null,
    @JsonFieldName("successConversionType") val successConversionType: String? = null,
    @JsonFieldName("extra") val extra: Map<String, Any?>? = null
)
