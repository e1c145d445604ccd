/*
 * Shows the cached ranking list first, if one exists, then fetches a fresh list; on success it
 * replaces the shown list and the cache, on failure the shown value is left as is.
 */
package com.fenlator.mvc.discover.home.viewmodel

import com.fenlator.net.NetClient
import app.media2.DataItem

internal suspend fun loadRankingListWithCache(viewModel: DiscoverViewModel) {
    val cache = NetClient.rankingCache()
    val cached: List<DataItem>? = cache.get("discover_ranking_list", DataItem::class.java)
    cached?.let {
        viewModel.enhancedRankingList.value = it
    }
    val result: Result<List<DataItem>> = runCatching { viewModel.fetchEnhancedRankingList() }
    if (result.isSuccess) {
        val list: List<DataItem> = result.getOrThrow()
        viewModel.enhancedRankingList.value = list
        NetClient.rankingCache().put("discover_ranking_list", list)
    }
}
