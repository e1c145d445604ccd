/*
 * Reacts to each loading value: true launches recommendCache in the view model's scope to fill
 * recommendList from cache and then the network, while false empties recommendList and saves a
 * null entry under the same key.
 */
package com.fenlator.mvc.discover.home.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenlator.net.NetClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LoadAllDataCollector(private val viewModel: DiscoverViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            val targetFlow = viewModel.recommendList
            val client = NetClient.playlistCache()
            // launch lets emit return without waiting for the network call.
            viewModel.viewModelScope.launch {
                recommendCache(client, "discover_recommend_playlist", targetFlow)
            }
        } else {
            // Clear the shown list and drop its cached copy
            viewModel.recommendList.value = emptyList()
            val cache = NetClient.playlistCache()
            val key = "discover_recommend_playlist"
            cache.save(key, null)
        }
    }
}
