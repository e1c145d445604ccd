/*
 * Wraps the chapter, drama and history network calls used by the player. fetchDetail and
 * fetchPageData unwrap the response data, and the latter caps the page size and replaces missing
 * data with empty content. getChapterPage and getChapterList return the raw responses. The
 * companion reports listening progress.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.mvc.home.bean.ListenHistoryReportBody
import app.media2.ChapterContent
import app.network.auth.NetworkModule
import app.reader.ChapterApi
import com.fenlator.mvc.drama.DramaApi

class PlayerRepository {

    /**
     * Passes contentId before type, the reverse of this method's parameter order, and null for the
     * last two arguments; a null data field comes back as null.
     */
    suspend fun fetchDetail(
        type: Int,
        contentId: Long,
        page: Int,
        pageSize: Int
    ) = ChapterApi.getApi().fetchChapterList(
            contentId,
            type,
            page,
            pageSize,
            null,
            null
        ).data


    /**
     * A requested pageSize of 40 is sent as 15, and a null data field becomes an empty
     * ChapterContent instead of null.
     */
    suspend fun fetchPageData(
        type: Int,
        contentId: Long,
        chapterId: Long,
        page: Int,
        pageSize: Int
    ) = ChapterApi.getApi().fetchChapterContent(
            contentId,
            type,
            chapterId,
            page,
            pageSize.coerceAtMost(15)
        ).data ?: ChapterContent()

    /**
     * One page of a chapter's images, as the server answers it (no page-size cap).
     */
    suspend fun getChapterPage(type: Int, contentId: Long, chapterId: Long, page: Int, pageSize: Int) =
        ChapterApi.getApi().fetchChapterContent(contentId, type, chapterId, page, pageSize)

    suspend fun getChapterList(type: Int, contentId: Long, page: Int, pageSize: Int) =
        DramaApi.getApi().getChapterItems(contentId, type, page, pageSize)

    companion object {

        suspend fun reportListenHistory(
            type: Int,
            resId: Long,
            chapterId: Long,
            percent: Float
        ){

            // Progress outside 0..100 is clamped; for example, 120 becomes 100 and -5 becomes 0.
            // Only a clamped value of 100 marks the chapter finished with state 1.
            val safePercent =
                percent.coerceIn(
                    0f,
                    100f
                )

            val hasFinished =
                safePercent >= 100f

            NetworkModule.getApiService().saveHistoryDuration(
                ListenHistoryReportBody(
                    businessId = resId,
                    businessType = type,
                    chapterId = chapterId,
                    progress = safePercent,
                    state = if (hasFinished) 1 else 0
                )
            )
        }
    }
}
