package com.fenlator.mvc.search

import android.view.View
import com.fenlator.R
import com.fenlator.databinding.FragmentSearchBinding

/**
 * The search page's content areas: the suggestions shown while typing (the suggested titles, their
 * loading and error views), the search home (history) panel and the search result panel.
 */
class SearchContentViews(binding: FragmentSearchBinding) {
    val loadingView: View = binding.root.findViewById(R.id.layout_search_seek)
    val historyView: View = binding.layoutSearchHome
    val resultsView: View = binding.layoutSearchResult
}

/** The content areas of this page's binding. */
internal val SearchFragment.contentBinding: SearchContentViews
    get() = SearchContentViews(binding)
