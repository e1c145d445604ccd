package com.fenlator.mvc.feed.home.fragment

import app.media2.MediaBean
import app.media2.MediaChapterBean
import app.media2.MediaChapterPageData
import com.fenlator.mvc.drama.DramaApi
import top.lanrolia.common.net.ApiResponse

/** The chapters of the page ([MediaChapterPageData.rows]), as the feed's chapter loader reads them. */
val MediaChapterPageData.chapterList: List<MediaChapterBean>? get() = rows

/**
 * The chapter list of [DramaApi] asked with the request time as the last of seven values (no
 * main-chapter filter).
 */
suspend fun DramaApi.getChapterList(
    id: Long,
    businessType: Int?,
    pageNum: Int?,
    pageSize: Int?,
    startChapterNum: Int?,
    endChapterNum: Int?,
    timestamp: Long,
): ApiResponse<MediaChapterPageData> =
    getChapterList(id, businessType, pageNum, pageSize, startChapterNum, endChapterNum, null, timestamp)

/** The row at [position] of the feed page, as a chapter load changes it; redrawn on the main thread. */
class FeedRowUpdate(private val fragment: FeedChildFragment, private val position: Int) {

    private fun row(): MediaBean? = fragment.adapter.items.getOrNull(position)

    private fun redraw() {
        fragment.mainHandler.post {
            if (position in fragment.adapter.items.indices) fragment.adapter.notifyItemChanged(position)
        }
    }

    /** The row's title has these chapters. */
    fun setChapters(chapters: List<MediaChapterBean>) {
        val item = row() ?: return
        item.chapterList = chapters
        item.markChaptersLoaded()
        redraw()
    }

    /** The row's chapters are loading (or no longer). */
    fun setLoading(loading: Boolean) {
        val item = row() ?: return
        item.chaptersLoading = loading
        redraw()
    }
}
