package media

import json.JsonFieldName

/**
 * One page of a chapter list with rows of [T] (the fields of app.media2.MediaChapterPageData,
 * whose rows are chapter beans). The defaults describe an empty first page.
 */
data class MediaChapterPageData<T>(
    @JsonFieldName("curPage")
    val curPage: Int = 0,
    @JsonFieldName("over")
    val over: Boolean = false,
    @JsonFieldName("rows")
    val rows: List<T>? = ArrayList(),
    @JsonFieldName("total")
    val total: Int = 0
) {
    /** The rows of the page; null when the answer had none. */
    val list: List<T>? get() = rows
}
