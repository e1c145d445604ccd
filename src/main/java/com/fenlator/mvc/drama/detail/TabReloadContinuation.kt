/*
 * Refreshes page 1 of episodes for business type 1 and discards the result.
 */
package com.fenlator.mvc.drama.detail

class TabReloadContinuation(private val fragment: DramaDetailFragment) {
    suspend fun run() {
        fragment.dramaViewModel.refreshEpisodes(1, 1)
    }
}
