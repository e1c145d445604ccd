/*
 * Loads recommended playlists, posts them to the view model's drama state and caches them; a
 * failed request changes nothing.
 */
package com.fenlator.mvc.drama.home.viewmodel

import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.net.NetClient

suspend fun loadRecommendPlaylist(model: DramaViewModel) {
    val resp = runCatching { DiscoverApi.get().getRecommendPlaylists() }.getOrNull() ?: return
    model.dramaState.value = resp.playlists
    NetClient.shared().save("discover_recommend_playlist", resp.playlists)
}
