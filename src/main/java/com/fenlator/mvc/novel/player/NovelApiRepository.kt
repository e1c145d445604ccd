/*
 * Wraps the chapter and drama network APIs used by the novel player; each suspend function makes
 * one remote call keyed by business id and vertical type. Some return the raw ApiResponse,
 * loadBookDetail unwraps its payload, and fetchBook reshapes the detail into a HomeInfoBean.
 */
package com.fenlator.mvc.novel.player

import app.media2.ChapterContent
import app.reader.ChapterApi
import app.reader.ChapterPage
import com.fenlator.mvc.drama.DramaApi
import top.lanrolia.common.net.ApiResponse

class NovelApiRepository {
    suspend fun loadChapterList(
        businessVerticalType: Int,
        businessId: Long,
        pageNum: Long
    ): ApiResponse<ChapterContent> {
        val api = ChapterApi.getApi()
        // The trailing 1 and 15 are fixed, so callers can choose only the page number, not the
        // page size.
        val response = api.fetchChapterContent(businessId, businessVerticalType, pageNum, 1, 15)
        return response
    }

    suspend fun loadChapterPage(businessVerticalType: Int, businessId: Long, pageNum: Int, pageSize: Int) =
        DramaApi.getApi().getChapterItems(businessId, businessVerticalType, pageNum, pageSize)

    suspend fun loadBookDetail(
        businessVerticalType: Int,
        businessId: Long,
        pageNum: Int,
        pageSize: Int
    ): ChapterPage? {
        val api = ChapterApi.getApi()
        val response = api.fetchChapterList(businessId, businessVerticalType, pageNum, pageSize, null, null)
        // Only the payload is returned, so the code and message are lost and callers see null both
        // for an empty body and for a failed request.
        return response.data
    }

    /**
     * The book's detail (its name among it): the detail info of the novel (business type 2), as
     * a list entry with the book's id and name.
     */
    suspend fun fetchBook(bookId: Long): ApiResponse<com.fenlator.mvc.home.bean.HomeInfoBean> {
        // The vertical type is always 2 here, matching the businessType given to the bean below.
        val response = DramaApi.getApi().getDetailInfo(bookId, 2)
        val book = response.data?.let {
            com.fenlator.mvc.home.bean.HomeInfoBean(businessId = it.businessId, businessName = it.name, businessType = 2)
        }
        // When data is null, book is null, but the code, message and jumpType still pass through,
        // so callers can tell why it failed.
        return ApiResponse(response.code, response.msg, book, response.jumpType)
    }
}
