/*
 * Builds a scroll listener for the episode search list that fetches the next page once the last
 * row becomes visible. Two shared Ref flags gate it: isLoadingFlag blocks overlapping loads, and
 * hasMoreFlag stops paging. Both flags are handed on to the result update and the page loader.
 */
package com.fenlator.mvc.drama.detail.fragment

import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import common.CoroutineScopes
import app.media2.MediaChapterBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal fun DramaEpisodeListFragment.createLoadMoreScrollListener(
    isLoadingFlag: Ref.BooleanRef,
    hasMoreFlag: Ref.BooleanRef,
    adapter: DramaEpisodeListFragment.EpisodeSearchAdapter,
    pendingList: MutableList<MediaChapterBean>,
    loadedList: MutableList<MediaChapterBean>,
    pageIndexState: Ref.IntRef,
    searchInput: EditText,
    hintView: TextView
) = object : AbsListView.OnScrollListener {
    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) = Unit
    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // The end is reached when the first visible row plus the visible count meets the total;
        // for example, rows 12 to 19 of 20 give 12+8=20. An empty list never triggers a load.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !isLoadingFlag.element && hasMoreFlag.element) {
            // Set before launching, so scroll callbacks that arrive during the load are skipped.
            isLoadingFlag.element = true
            DramaEpisodeListFragment.updateSearchResults(loadedList, pendingList, this@createLoadMoreScrollListener, adapter, hintView, isLoadingFlag, hasMoreFlag, searchInput.text?.toString().orEmpty())
            CoroutineScopes.scopeOf(this@createLoadMoreScrollListener).launch {
                loadNextPage(
                    currentPage = pageIndexState, loadedChapters = loadedList, hasMore = hasMoreFlag,
                    fragment = this@createLoadMoreScrollListener, isLoadingMore = isLoadingFlag,
                    searchInput = searchInput, resultChapters = pendingList, searchAdapter = adapter,
                    footerView = hintView
                )
            }
        }
    }
}
