/*
 * Sets the loading, history and results views' visibility from one Boolean. When it is false, the
 * current isSearchingState decides which of history or results shows, so exactly one of those two
 * stays visible.
 */
package com.fenlator.mvc.search

import android.view.View
import com.fenlator.ext.ToastUtils2

class SeekSearchLoadingUpdater(private val fragment: SearchFragment)
{
  suspend fun emit(value: Boolean) {
    ToastUtils2.logInfo(fragment.logTag)
    fragment.contentBinding.loadingView.visibility = if (value) View.VISIBLE else View.GONE
    // While the flag is true, history and results are both hidden, leaving only the loading view.
    if (value) {
      fragment.contentBinding.historyView.visibility = View.GONE
      fragment.contentBinding.resultsView.visibility = View.GONE
    } else {
      // History is shown only while no search is active; results only while one is
      val isSearching = fragment.viewModel.isSearchingState.value
      fragment.contentBinding.historyView.visibility = if (isSearching) View.GONE else View.VISIBLE
      fragment.contentBinding.resultsView.visibility = if (isSearching) View.VISIBLE else View.GONE
    }
  }
}
