package com.fenlator.mvc.search

import android.view.View
import com.fenlator.databinding.FragmentSearchBinding

/**
 * The search page's content areas: the seek loading view, the search home (history) panel and the
 * search result panel.
 */
class SearchContentViews(binding: FragmentSearchBinding) {
    val loadingView: View = binding.seekLoading
    val historyView: View = binding.layoutSearchHome
    val resultsView: View = binding.layoutSearchResult
}

/** The content areas of this page's binding. */
internal val SearchFragment.contentBinding: SearchContentViews
    get() = SearchContentViews(binding)
