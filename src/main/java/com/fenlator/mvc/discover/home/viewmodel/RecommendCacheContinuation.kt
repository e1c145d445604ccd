/*
 * Pushes the list cached under cacheKey into targetFlow, then fetches recommend playlists from
 * DiscoverApi and, on success, replaces both the flow value and the cache entry.
 */
package com.fenlator.mvc.discover.home.viewmodel

import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.net.NetClient
import kotlinx.coroutines.flow.MutableStateFlow
import app.media2.DataItem

internal suspend fun recommendCache(cacheType: NetClient, cacheKey: String, targetFlow: MutableStateFlow<List<DataItem>>) {
    val cached: List<DataItem>? = cacheType.get(cacheKey, DataItem::class.java)
    cached?.let {
        targetFlow.value = it
    }
    val result: Result<List<DataItem>> = runCatching {
        DiscoverApi.get().getRecommendPlaylists().playlists
    }
    // On failure nothing else changes.
    if (result.isSuccess) {
        val list: List<DataItem> = result.getOrThrow()
        targetFlow.value = list
        cacheType.put(cacheKey, list)
    }
}
