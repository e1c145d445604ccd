/*
 * Passes each value of the view model's seekHasResultState flow to a new SeekSearchLoadingUpdater;
 * collectLatest cancels an unfinished update when a newer value arrives.
 */
package com.fenlator.mvc.search

import kotlinx.coroutines.flow.collectLatest

class SeekSearchLoadingCollector(private val fragment: SearchFragment)
{
  suspend fun collect() =
    fragment.viewModel.seekHasResultState.collectLatest { SeekSearchLoadingUpdater(fragment = fragment).emit(it) }
}
