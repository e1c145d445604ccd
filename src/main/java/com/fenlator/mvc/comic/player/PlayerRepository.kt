package com.fenlator.mvc.comic.player

import androidx.work.impl.a0
import androidx.work.impl.b0
import com.fenlator.mvc.home.bean.ListenHistoryReportBody
import app.media2.ChapterContent
import app.network.auth.NetworkModule
import app.reader.ChapterApi

class PlayerRepository {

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
            endColumn = null,
            order = null
        ).a0()


    /**
     * The page size is capped at 15. A request for 20 is sent as 15, so paging callers must not
     * assume their own size.
     */
    suspend fun fetchPageData(
        type: Int,
        contentId: Long,
        chapterId: Long,
        page: Int,
        pageSize: Int
    ) = ChapterApi.getApi().fetchChapterContent(
            bookId = contentId,
            type = type,
            chapterId = chapterId,
            page = page,
            pageSize = pageSize.coerceAtMost(15)
        ).b0(ChapterContent())

    companion object {

        suspend fun reportListenHistory(
            type: Int,
            resId: Long,
            chapterId: Long,
            percent: Float
        ){

            // Out-of-range input is clamped. For example, 120 becomes 100 and -5 becomes 0.
            val safePercent =
                percent.coerceIn(
                    0f,
                    100f
                )

            // The chapter counts as finished only at 100 after clamping.
            val hasFinished =
                safePercent >= 100f

            NetworkModule.apiService.reportListenHistory(
                ListenHistoryReportBody(
                    resId = resId,
                    resType = type,
                    chapterId = chapterId,
                    progress = safePercent,
                    hasEnd = if (hasFinished) 1 else 0
                )
            )
        }
    }
}
