package com.fenlator.mvc.search

/** The page's view model, as the page's coroutines read it. */
internal fun SearchFragment.getViewModel(): SearchViewModel = viewModel
