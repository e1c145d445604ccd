/*
 * Fetches the next episode page for the search list, merges it into the shared chapter list and
 * updates the paging flags. It then re-runs the search filter so the adapter and footer show the
 * new data. The Ref parameters belong to the caller, so page number and flags persist between
 * calls.
 */
package com.fenlator.mvc.drama.detail.fragment

import android.widget.EditText
import android.widget.TextView
import app.media2.MediaChapterBean
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment.EpisodeSearchAdapter
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.ToastUtils

suspend fun loadNextPage(
    currentPage: Ref.IntRef,
    loadedChapters: MutableList<MediaChapterBean>,
    hasMore: Ref.BooleanRef,
    fragment: DramaEpisodeListFragment,
    isLoadingMore: Ref.BooleanRef,
    searchInput: EditText,
    resultChapters: MutableList<MediaChapterBean>,
    searchAdapter: EpisodeSearchAdapter,
    footerView: TextView,
) {
    val nextPage = currentPage.element + 1
    var loadFailed = false
    val pageItems = try {
        fragment.loadEpisodes(nextPage)
    } catch (ex: Throwable) {
        // On failure it shows the exception message, or a string resource when there is none, and
        // treats the page as empty.
        ToastUtils.showShort(ex.message ?: fragment.getString(2131952799))
        loadFailed = true
        emptyList()
    }

    if (pageItems.isNotEmpty()) {
        currentPage.element = nextPage
        // Only chapters that are not loaded yet are appended
        val existing = loadedChapters.map { it.chapterId }.toHashSet()
        // HashSet.add returns false for an ID already seen, so repeats within the page are dropped
        // too.
        val uniqueItems = pageItems.filter { existing.add(it.chapterId) }
        loadedChapters += uniqueItems
    }

    if (!loadFailed) {
        // Example: 20 items with 35 of 40 loaded keeps hasMore true, while 12 items or 40 loaded
        // sets it false. A failed load leaves hasMore unchanged.
        hasMore.element = !(pageItems.size < 20 ||
                loadedChapters.size >= fragment.getEpisodeCount())
    }
    // Cleared before the results refresh, which receives this flag.
    isLoadingMore.element = false

    DramaEpisodeListFragment.updateSearchResults(
        loadedChapters = loadedChapters,
        resultChapters = resultChapters,
        fragment = fragment,
        searchAdapter = searchAdapter,
        footerView = footerView,
        isLoadingMore = isLoadingMore,
        hasMore = hasMore,
        query = searchInput.text?.toString().orEmpty()
    )
}
