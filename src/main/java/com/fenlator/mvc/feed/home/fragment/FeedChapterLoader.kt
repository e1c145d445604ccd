/*
 * Loads a media item's chapter list page by page from the drama API, storing the chapters on the
 * MediaBean and pushing them to the fragment's binder and adapter. load fetches page 1 on the IO
 * dispatcher and fills item.chapterList. On the Main dispatcher it then clears the loading state
 * and reports success through onComplete. When loadAll is set and more pages exist, the remaining
 * pages are fetched in a separate coroutine tied to the fragment's view lifecycle, so load does
 * not wait for them. A failed or empty first page leads to onLoadFailure, and finishLoading runs
 * on every exit.
 */
package com.fenlator.mvc.feed.home.fragment

import androidx.lifecycle.lifecycleScope
import app.media2.MediaBean
import app.media2.MediaChapterBean
import app.media2.MediaChapterPageData
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.lanrolia.common.net.ApiResponse
import top.lanrolia.common.net.apiCall

/**
 * 章节队列加载器。
 */
class FeedChapterLoader(
    private val item: MediaBean,
    private val fragment: FeedChildFragment,
    private val position: Int,
    private val loadAll: Boolean,
    private val onComplete: ((Boolean) -> Unit)?,
) {
    /**
     * loadedFirstPage decides in finally whether the failure path runs; the early returns leave it
     * false, so they also report false to onComplete.
     */
    suspend fun load() {
        var loadedFirstPage = false
        try {
            val firstResponse = requestChapterPage(page = 1)
            if (!firstResponse.isSuccess) {
                ToastUtils2.logInfo(fragment.logTag)
                item.chapterList = emptyList()
                return
            }
            val firstPageData = firstResponse.data as MediaChapterPageData
            val firstPageList = firstPageData.chapterList ?: emptyList()
            if (firstPageList.isEmpty()) {
                item.chapterList = emptyList()
                ToastUtils2.logInfo(fragment.logTag)
                return
            }
            item.chapterList = firstPageList.toMutableList()
            item.markChaptersLoaded()
            // Pages of 20 chapters, rounded up
            val totalPages = (firstPageData.total + 19) / 20

            fragment.updateBinder(position) { it.setChapters(firstPageList) }
            ToastUtils2.logInfo(fragment.logTag)
            withContext(Dispatchers.Main) {
                if (fragment.isFragmentActive()) {
                    fragment.updateBinder(position) { it.setLoading(false) }
                }
                onComplete?.invoke(true)
            }
            // Set only after onComplete(true) has run, so any exception thrown before this line
            // still ends in onLoadFailure.
            loadedFirstPage = true
            // With total 45, totalPages is (45+19)/20 = 3, so pages 2 and 3 are fetched; with
            // total 20 it is 1 and no further request is made.
            if (loadAll && totalPages > 1) {
                // Launched rather than awaited, so finishLoading in finally runs before the
                // remaining pages arrive, and the job is cancelled with the fragment's view.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    loadRemainingPages(totalPages)
                }
            }
        } catch (e: Exception) {
            ToastUtils2.logInfo(fragment.logTag)
            item.chapterList = emptyList()
            // An exception is always reported as a failed load
            loadedFirstPage = false
        } finally {
            if (!loadedFirstPage) {
                onLoadFailure()
            }
            fragment.finishLoading()
        }
    }

    /**
     * Clears the loading state only while the fragment is active, but always reports false to
     * onComplete.
     */
    private suspend fun onLoadFailure() {
        withContext(Dispatchers.Main) {
            if (fragment.isFragmentActive()) {
                fragment.updateBinder(position) { it.setLoading(false) }
            }
            onComplete?.invoke(false)
        }
    }

    private suspend fun loadRemainingPages(totalPages: Int) {
        val newChapters = mutableListOf<MediaChapterBean>()
        // Stops at the first empty or failed page and keeps the pages already fetched; if page 3
        // of 4 fails, only page 2's chapters are appended.
        for (page in 2..totalPages) {
            val response = requestChapterPage(page = page)
            val chapters = if (response.isSuccess) {
                (response.data as MediaChapterPageData).chapterList ?: emptyList()
            } else {
                emptyList()
            }
            if (chapters.isEmpty()) {
                if (!response.isSuccess) {
                    ToastUtils2.logInfo(fragment.logTag)
                }
                break
            }
            newChapters.addAll(chapters)
            ToastUtils2.logInfo(fragment.logTag)
        }
        // Merged once after the loop rather than per page, and dropped if the fragment is no
        // longer active; the adapter receives the full list, page 1 included.
        if (newChapters.isNotEmpty() && fragment.isFragmentActive()) {
            val merged = item.chapterList?.toMutableList() ?: mutableListOf()
            merged.addAll(newChapters)
            item.chapterList = merged
            fragment.adapter.setItems(merged.map { MediaUtils.toBinderItem(it) })
            ToastUtils2.logInfo(fragment.logTag)
        }
    }

    /**
     * Asks for 20 chapters per page, the same size used to compute totalPages; a null businessType
     * is sent as 0.
     */
    private suspend fun requestChapterPage(page: Int): ApiResponse<MediaChapterPageData> {
        return withContext(Dispatchers.IO) {
            apiCall {
                DramaApi.api.getChapterList(item.businessId, item.businessType ?: 0, page, 20, null, null, System.currentTimeMillis())
            }
        }
    }
}
