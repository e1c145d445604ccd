/*
 * Fetches the ranking list, fills songs for its first five playlists in parallel, then publishes
 * and caches those five.
 */
package com.fenlator.mvc.drama.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.net.NetClient
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.media2.DataItem

suspend fun loadRankingList(model: DramaViewModel) {
    val list = runCatching { DiscoverApi.get().getRankingList() }.getOrNull() ?: return
    val top5 = list.playlists.take(5)
    coroutineScope {
        // Every song load finishes before the value is set, so observers get playlists with songs
        // filled.
        top5.map { item -> async { loadRankingSongs(item) } }.forEach { it.await() }
    }
    (model.dramaLiveData as MutableLiveData<List<DataItem>>).value = top5
    NetClient.get().save("discover_ranking_list", top5)
}
