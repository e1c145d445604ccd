/*
 * Loads chapter pages 2 through totalPages for one feed item and adds them to the fragment's
 * chapter cache and player queue. Each page is requested on the IO dispatcher after the common
 * library's beforeRequest hook, and its result goes through the auth-invalid check. The page is
 * then merged into chaptersByBusinessId and recorded in pageStates, and the item is refreshed.
 * Chapters are appended to the player up to the first one that is not unlocked. isRequestValid is
 * checked before each request and again after it returns, so a false result stops the work even
 * while a request was in flight.
 */
package com.fenlator.mvc.feed.v3

import android.util.Log
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media2.MediaChapterBean
import app.media2.MediaChapterPageData
import top.lanrolia.common.net.ApiResponse
import java.util.concurrent.CancellationException

internal suspend fun FeedV3Fragment.appendRemainingDramaChapters(
    totalPages: Int,
    position: Int,
    businessId: Long,
    requestSeq: Int,
    item: FeedItem
) {
    // Page 1 is not fetched here; when totalPages is 1 or less the range is empty and the function
    // returns at once.
    for (page in 2..totalPages) {
        if (!isRequestValid(position, businessId, requestSeq)) return
        val response = withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                // Hook run by the common library before every request
                top.lanrolia.common.AppContainer.getInstance().apiCaller.beforeRequest()
                val result: ApiResponse<MediaChapterPageData> = try {
                    // A null dramaId becomes 1; businessId is sent as the dramaId parameter and
                    // this value as from.
                    val dramaId = item.dramaId ?: 1
                    DramaApi.api.getChapterList(
                        dramaId = businessId,
                        from = dramaId,
                        pageNum = page,
                        pageSize = 20,
                        id = System.currentTimeMillis()
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine ends instead of turning into an
                    // error response.
                    throw e
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Any other failure becomes an error response, which the isSuccess check below
                    // turns into a logged message and an early return.
                    top.lanrolia.common.net.ApiResponse.fromError(
                        top.lanrolia.common.net.ApiException.fromThrowable(e)
                    )
                }
                val apiConfig = top.lanrolia.common.AppContainer.getInstance().apiCaller
                // Codes listed as auth-invalid trigger the library's auth handler
                if (result.code in apiConfig.authInvalidCodes) {
                    Log.e("ApiCaller", "request auth invalid code=${result.code}")
                    apiConfig.onAuthInvalid()
                }
                result
            }
        }
        if (!response.isSuccess()) {
            ToastUtils2.logInfo(loadErrorMessage)
            return
        }
        if (!isRequestValid(position, businessId, requestSeq)) return

        val pageData = response.getResponseData()
        val addedChapters = pageData.list.orEmpty()
        // An empty page ends loading even if later pages remain.
        if (addedChapters.isEmpty()) return

        // distinctBy keeps the first entry per chapterId, so cached chapters win over duplicates;
        // cached [1,2] plus page [2,3] gives [1,2,3].
        val merged = (chaptersByBusinessId[businessId].orEmpty() + addedChapters).distinctBy { it.chapterId }
        chaptersByBusinessId[businessId] = merged
        pageStates[businessId] = FeedV3Fragment.PageLoadState(page, totalPages, hasLoadedPage = false)
        refreshItem(position, item)

        val batchItems = mutableListOf<MediaChapterBean>()
        var lockedChapter: MediaChapterBean? = null
        var hasLoadedAllPages = true
        // Only a leading run of unlocked chapters is queued. For [A unlocked, B locked and needing
        // purchase, C], the batch is [A, B] and C is skipped. A locked chapter that needs no
        // purchase is left out and also ends the loop.
        for (chapter in addedChapters) {
            if (chapter.isUnlocked) {
                batchItems += chapter
                continue
            }
            if (needsPurchase(chapter)) {
                batchItems += chapter
                lockedChapter = chapter
            }
            hasLoadedAllPages = false
            break
        }
        if (batchItems.isNotEmpty()) {
            getPlayerController().appendItems(batchItems.map { MediaUtils.toPlayerItem(it) })
        }
        if (lockedChapter != null) {
            // Stores the item with the locked chapter's permission and its position, and stops
            // loading further pages.
            pendingItem = item.copy(permission = lockedChapter.permission)
            pendingPosition = position
            return
        }
        // The next page is fetched only when every chapter on this page was unlocked.
        if (!hasLoadedAllPages || page == totalPages) return
    }
}
