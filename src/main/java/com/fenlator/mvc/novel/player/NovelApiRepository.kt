package com.fenlator.mvc.novel.player

import app.media2.ChapterContent
import app.reader.ChapterApi
import app.reader.ChapterPage

class NovelApiRepository {
    suspend fun loadChapterList(
        businessVerticalType: Int,
        businessId: Long,
        pageNum: Long
    ): ChapterContent {
        val api = ChapterApi.getApi()
        // Only pageNum varies between calls. The two trailing arguments are fixed.
        val response = api.fetchChapterContent(businessId, businessVerticalType, pageNum, 1, 15)
        return response.data ?: ChapterContent()
    }

    /**
     * Detail comes from fetchChapterList with caller-supplied paging. The result may be null, so
     * callers must handle that.
     */
    suspend fun loadBookDetail(
        businessVerticalType: Int,
        businessId: Long,
        pageNum: Int,
        pageSize: Int
    ): ChapterPage? {
        val api = ChapterApi.getApi()
        val response = api.fetchChapterList(businessId, businessVerticalType, pageNum, pageSize, null, null)
        return response.data
    }
}
