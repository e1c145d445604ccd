/*
 * Passes each state the view model's flow emits to applyUiStateCoroutine.
 */
package com.fenlator.mvc.comic.player

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ComicPlayerFragment.collectUiStateCoroutine() {
    viewModel.state.collectLatest { state ->
        applyUiStateCoroutine(state)
    }
}
