/*
 * Fetches the recommended playlists, publishes them to recommendPlaylistFlow and saves them in the
 * recommend cache.
 */
package com.fenlator.mvc.novel.home.viewmodel

import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.net.NetClient
import kotlinx.coroutines.CoroutineScope

object RecommendPlaylistLoadCoroutine {
    suspend fun CoroutineScope.load(model: NovelViewModel) {
        val result = runCatching {
            DiscoverApi.get().getRecommendPlaylists()
        }
        // A failed request returns here, so neither the flow nor the cache changes.
        if (result.isFailure) return

        val rs = result.getOrThrow()
        model.recommendPlaylistFlow.value = rs.playlists
        // Cache the data
        NetClient.recommendCache().save("discover_recommend_playlist", rs.playlists)
    }
}
