package com.fenlator.mvc.drama.detail.fragment

import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import common.CoroutineScopes
import app.player.Song
import kotlin.jvm.internal.A_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal fun DramaEpisodeListFragment.createLoadMoreScrollListener(
    isLoadingFlag: Ref.BooleanRef,
    hasMoreFlag: Ref.BooleanRef,
    adapter: DramaEpisodeListFragment.EpisodeAdapter,
    pendingList: ArrayList<Song>,
    loadedList: ArrayList<Song>,
    pageIndexState: A_2,
    searchInput: EditText,
    hintView: TextView
) = object : AbsListView.OnScrollListener {
    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) = Unit
    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !isLoadingFlag.element && hasMoreFlag.element) {
            isLoadingFlag.element = true
            prepareLoadMore(hintView, isLoadingFlag, hasMoreFlag, loadedList)
            CoroutineScopes.scopeOf(this@createLoadMoreScrollListener).launch {
                loadNextPage(
                    adapter = adapter, pendingList = pendingList, loadedList = loadedList,
                    pageIndexState = pageIndexState, searchInput = searchInput, hintView = hintView,
                    isLoadingFlag = isLoadingFlag, hasMoreFlag = hasMoreFlag
                )
            }
        }
    }
}
