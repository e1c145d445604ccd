/*
 * Holds one page of chapter-list results: its page number, the over flag, its ChapterInfo rows and
 * a total.
 */
package app.reader

import json.JsonFieldName

data class ChapterPage constructor(
    @JsonFieldName("curPage") val curPage: Int = 0,
    @JsonFieldName("over") val over: Boolean = false,
    @JsonFieldName("rows") val rows: List<ChapterInfo> = emptyList(),
    @JsonFieldName("total") val total: Long = 0L
) {
    override fun toString(): String =
        "ReaderChapterPageV3Bean(curPage=$curPage, over=$over, rows=$rows, total=$total)"
}
