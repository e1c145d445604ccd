/*
 * Finds the chapter record whose chapterId matches, first by asking for the single given chapter
 * number and then by scanning pages of the chapter list. It returns null when no page holds the
 * chapter or a request fails.
 */
package com.fenlator.main.playing

import app.media2.MediaChapterBean
import androidx.media3.common.MediaMetadata
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.utils.MediaUtils

class ChapterLookupCoroutine(
    private val metadata: MediaMetadata,
    private val chapterNum: Int,
    private val businessId: Long,
    private val chapterId: Long
) {
    suspend operator fun invoke(): MediaChapterBean? {
        val api = DramaApi.api
        // Falls back to business type 1 when metadata gives zero or less.
        val businessType = MediaUtils.getBusinessType(metadata).takeIf { it > 0 } ?: 1

        // The direct query runs only for a positive chapter number; a miss or a non-200 code falls
        // through to the scan.
        if (chapterNum > 0) {
            val singleResp = api.getChapterList(
                id = businessId,
                businessType = businessType,
                pageNum = 1,
                pageSize = 1,
                startChapterNum = chapterNum,
                endChapterNum = chapterNum
            )
            if (singleResp.code == 200) {
                singleResp.data?.rows?.firstOrNull { it.chapterId == chapterId }?.let { return it }
            }
        }

        // Scan pages of 100 chapters, at most 20 pages
        var pageNum = 1
        // At 100 rows per page and at most 20 pages, chapters past the first 2000 are never
        // reached.
        while (pageNum <= 20) {
            val pageResp = api.getChapterList(
                id = businessId,
                businessType = businessType,
                pageNum = pageNum,
                pageSize = 100
            )
            if (pageResp.code != 200) break
            val page = pageResp.data ?: break
            page.rows.firstOrNull { it.chapterId == chapterId }?.let { return it }
            // Stops when the server marks the last page or sends no rows, so short lists don't
            // cost 20 requests.
            if (page.over || page.rows.isEmpty()) break
            pageNum += 1
        }
        return null
    }
}
