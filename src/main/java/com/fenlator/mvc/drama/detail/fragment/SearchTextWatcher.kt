/*
 * Re-filters the episode search results on every text change. Each change passes the new text, or
 * an empty string for null, to the fragment's updateSearchResults. It also passes the same chapter
 * lists, adapter, footer and paging flags that loadNextPage uses, so typing and paging both go
 * through one refresh path. The lists and Ref flags are shared references held by the caller.
 */
package com.fenlator.mvc.drama.detail.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.media2.MediaChapterBean
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment.EpisodeSearchAdapter
import kotlin.jvm.internal.Ref

// === 文本变化监听器 ===
/**
 * 搜索文本变化监听器
 */
class SearchTextWatcher(
    val loadedChapters: MutableList<MediaChapterBean>,
    val resultChapters: MutableList<MediaChapterBean>,
    val fragment: DramaEpisodeListFragment,
    val searchAdapter: EpisodeSearchAdapter,
    val footerView: TextView,
    val isLoadingMore: Ref.BooleanRef,
    val hasMore: Ref.BooleanRef,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) { /* no-op */ }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* no-op */ }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        DramaEpisodeListFragment.updateSearchResults(
            loadedChapters = loadedChapters,
            resultChapters = resultChapters,
            fragment = fragment,
            searchAdapter = searchAdapter,
            footerView = footerView,
            isLoadingMore = isLoadingMore,
            hasMore = hasMore,
            query = s?.toString().orEmpty()
        )
    }
}
