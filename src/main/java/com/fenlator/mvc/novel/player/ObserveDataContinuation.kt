/*
 * Collects the view model's state while the view lifecycle is at least started, handing only the
 * latest emission to updatePlayerState.
 */
package com.fenlator.mvc.novel.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun NovelPlayerFragment.observeData() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collectLatest { state ->
            updatePlayerState(state)
        }
    }
}
