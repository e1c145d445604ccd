/*
 * Holds one page of chapter rows; every property has a default, so an empty instance is page 0,
 * not over, with no rows.
 */
package app.media2

import json.JsonFieldName

data class MediaChapterPageData(
    @JsonFieldName("curPage")
    val curPage: Int = 0,
    @JsonFieldName("over")
    val over: Boolean = false,
    @JsonFieldName("rows")
    val rows: List<MediaChapterBean> = ArrayList(),
    @JsonFieldName("total")
    val total: Int = 0
)
