/*
 * Restores the cached ranking list of DataItem entries into dramaLiveData, reading from the
 * NetClient.get() store.
 */
package com.fenlator.mvc.drama.home.viewmodel

import com.fenlator.net.NetClient
import app.media2.DataItem

class LoadCacheRankingContinuation(private val model: DramaViewModel) {
    suspend operator fun invoke() {
        val data = NetClient.get().getList(DISCOVER_RANKING_LIST_KEY, DataItem::class.java)
        // A null result means nothing is cached, so the current value stays.
        if (data != null) {
            model.dramaLiveData.setValue(data)
        }
    }

    companion object {
        private const val DISCOVER_RANKING_LIST_KEY = "discover_ranking_list"
    }
}
