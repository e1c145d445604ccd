/*
 * Holds one page of home v3 data: each property is bound to its JSON key by @JsonFieldName, and
 * effectiveColumns picks which column list to use.
 */
package com.fenlator.mvc.home.v3

import com.google.gson.JsonObject
import json.JsonFieldName

/**
 * Without input values, the defaults give page 1, size 12, total 0 and over true. In
 * effectiveColumns, a non-empty columns list wins even when rows also has entries, and when both
 * are empty the result is an empty list.
 */
data class HomeV3PageData(
    @JsonFieldName("pageId")
    val pageId: Long? = null,
    @JsonFieldName("siteId")
    val siteId: Long? = null,
    @JsonFieldName("businessType")
    val businessType: Int = 0,
    @JsonFieldName("scene")
    val scene: String? = null,
    @JsonFieldName("clientType")
    val clientType: String? = null,
    @JsonFieldName("layoutTemplateKey")
    val layoutTemplateKey: String? = null,
    @JsonFieldName("themeTemplateKey")
    val themeTemplateKey: String? = null,
    @JsonFieldName("themeConfig")
    val themeConfig: JsonObject? = null,
    @JsonFieldName("pageNum")
    val pageNum: Int = 1,
    @JsonFieldName("pageSize")
    val pageSize: Int = 12,
    @JsonFieldName("total")
    val total: Int = 0,
    @JsonFieldName("over")
    val over: Boolean = true,
    @JsonFieldName("requestId")
    val requestId: String? = null,
    @JsonFieldName("columns")
    val columns: List<HomeV3Column> = emptyList(),
    @JsonFieldName("rows")
    val rows: List<HomeV3Column> = emptyList(),
    @JsonFieldName("banners")
    val banners: List<HomeV3Banner> = emptyList()
) {
    // Falls back to "rows" when the response carries no "columns".
    fun effectiveColumns(): List<HomeV3Column> = columns.ifEmpty { rows }
}
