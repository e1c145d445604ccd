/*
 * Keeps the feed fragment in step with the playback service by applying each emitted PlaybackState
 * only when needsRefresh returns true for it.
 */
package com.fenlator.mvc.feed.home.fragment

import com.fenlator.ext.ToastUtils2
import com.fenlator.service.PlaybackState
import kotlinx.coroutines.flow.collectLatest

internal class InitDataCoroutine(private val fragment: FeedChildFragment) {

    suspend fun load() {
        // collectLatest cancels an unfinished block when a newer state arrives, and load suspends
        // until the flow ends or its caller is cancelled.
        fragment.viewModel().serviceState().collectLatest { state: PlaybackState ->
            ToastUtils2.logInfo(fragment.logTag)
            if (fragment.needsRefresh(state)) {
                fragment.applyServiceState(state)
            }
        }
    }
}
