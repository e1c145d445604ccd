/*
 * Passes each list from the view model's seekResultsState flow to a new SeekSearchResultsUpdater;
 * collectLatest cancels an unfinished update when a newer list arrives.
 */
package com.fenlator.mvc.search

import kotlinx.coroutines.flow.collectLatest

class SeekSearchResultsCollector(private val fragment: SearchFragment)
{
  suspend fun collect() =
    fragment.viewModel.seekResultsState.collectLatest { SeekSearchResultsUpdater(fragment = fragment).emit(it) }
}
