/*
 * Fetches the recommended playlists and returns with nothing changed if the call fails or yields
 * null; otherwise it publishes them and caches them.
 */
package com.fenlator.mvc.comic.home.viewmodel

import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.net.NetClient

internal suspend fun ComicViewModel.loadRecommendPlaylist() {
    val playlist = runCatching { DiscoverApi.get().getRecommendPlaylists() }.getOrNull() ?: return
    recommendPlaylists.value = playlist.playlists
    NetClient.get().saveCache("discover_recommend_playlist", playlist.playlists)
}
