/*
 * Suspends while collecting view model UI state, rendering every emission in order.
 */
package com.fenlator.mvc.home.v3

import kotlinx.coroutines.flow.collect

private suspend fun HomeV3Fragment.collectUiState() {
    viewModel.uiState.collect { state ->
        render(state)
    }
}
