/*
 * Restores the cached recommended playlist into dramaState; unlike the other cache loaders it
 * reads from NetClient.getUser(), not NetClient.get().
 */
package com.fenlator.mvc.drama.home.viewmodel

import com.fenlator.net.NetClient
import app.media2.DataItem

class LoadCacheRecommendContinuation(private val model: DramaViewModel) {
    suspend operator fun invoke() {
        val data = NetClient.getUser().getList(DISCOVER_RECOMMEND_PLAYLIST_KEY, DataItem::class.java)
        // Skipped when nothing is cached.
        if (data != null) {
            model.dramaState.value = data
        }
    }

    companion object {
        private const val DISCOVER_RECOMMEND_PLAYLIST_KEY = "discover_recommend_playlist"
    }
}
