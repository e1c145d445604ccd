/*
 * Holds one page of MediaBean rows and, unlike the chapter and comment pages, also a totalPage
 * count; every property defaults to zero, false or empty.
 */
package app.media2

import json.JsonFieldName

data class MediaPageData(
    @JsonFieldName("over")
    val over: Boolean = false,
    @JsonFieldName("rows")
    val rows: List<MediaBean> = ArrayList(),
    @JsonFieldName("total")
    val total: Int = 0,
    @JsonFieldName("curPage")
    val curPage: Int = 0,
    @JsonFieldName("totalPage")
    val totalPage: Int = 0
)
