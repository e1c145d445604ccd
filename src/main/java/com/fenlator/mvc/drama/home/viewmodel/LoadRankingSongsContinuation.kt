/*
 * Requests one playlist's songs and stores them on the item only for code 200; failures leave it
 * unchanged.
 */
package com.fenlator.mvc.drama.home.viewmodel

import com.fenlator.mvc.discover.DiscoverApi
import app.media2.DataItem

suspend fun loadRankingSongs(item: DataItem) {
    val resp = runCatching { DiscoverApi.get().getPlaylistSongList(item.id, 3) }.getOrNull() ?: return
    if (resp.code == 200) {
        item.songs = resp.data
    }
}
