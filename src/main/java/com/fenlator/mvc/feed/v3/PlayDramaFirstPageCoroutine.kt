package com.fenlator.mvc.feed.v3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaChapter
import media.MediaChapterPageData
import top.lanrolia.common.net.ApiResponse

/**
 * Runs the first-page chapter request on the IO dispatcher and returns its response unchanged.
 */
internal suspend fun playDramaFirstPageCoroutine(businessId: Long, item: FeedItem): ApiResponse<MediaChapterPageData<MediaChapter>> = withContext(Dispatchers.IO) { playDramaFirstPageApiCall(businessId, item) }
