/*
 * Loads the ranking lists from DiscoverApi and keeps up to five of them. It fetches the songs for
 * each of those lists concurrently, then publishes the lists to the view model and saves them in
 * the ranking cache. Each await finishes before rankingList is written, so the model only ever
 * receives lists whose song fetch has already been tried.
 */
package com.fenlator.mvc.novel.home.viewmodel

import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.net.NetClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.media2.DataItem

object RankingListLoadCoroutine {
    object RankingSongsLoadCoroutine {
        suspend fun CoroutineScope.load(item: DataItem) {
            val result = runCatching {
                DiscoverApi.get().getPlaylistSongList(item.id, 3)
            }

            val response = result.getOrNull()

            // If the request fails or the response code is not 200, item.songs is left as it was,
            // so the list can still be published without songs.
            if (response != null && response.code == 200)
                item.songs = response.data
        }
    }

    suspend fun CoroutineScope.load(model: NovelViewModel) {
        val result = runCatching {
            DiscoverApi.get().getRankingList()
        }
        // On failure, neither the model nor the cache is touched.
        if (result.isFailure) return

        // Fetch the songs of the first five ranking lists in parallel
        val items = result.getOrThrow().playlists.take(5)
        val jobs = items.map { item ->
            async { with(RankingSongsLoadCoroutine) { load(item) } }
        }

        jobs.forEach { job -> job.await() }

        model.rankingList.value = items

        // Cache the data
        NetClient.rankingCache().save("discover_ranking_list", items)
    }
}
