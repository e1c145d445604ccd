/*
 * Supplies the discover home screen's state as flows, all filled by coroutines that start in init
 * when the view model is created. Navigation items and banners are first read from a cache, then
 * replaced by the network response, which is also written back to the cache. The ranking list is
 * fetched once as is. The enhanced ranking list adds a few songs to each of the top playlists,
 * loaded in parallel.
 */
package com.fenlator.mvc.discover.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.net.NetClient
import config.SiteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media2.DataItem
import nav.NavItem
import app.settings.AppSettings

class DiscoverViewModel(
    private val userService: UserService
) : ViewModel() {

    private val navItems = MutableStateFlow<List<NavItem>>(emptyList())
    private val banner = MutableStateFlow<List<Banner>>(emptyList())
    val rankingList = MutableStateFlow<List<DataItem>>(emptyList())
    val enhancedRankingList = MutableStateFlow<List<DataItem>>(emptyList())
    /** The recommended playlists that loadAllData loads while a member is signed in. */
    val recommendList = MutableStateFlow<List<DataItem>>(emptyList())

    /**
     * True only while a user is signed in and the API domain setting is not empty; it starts as
     * false. Upstream collection stops 5 seconds after the last subscriber leaves, and the last
     * value is kept, never reset.
     */
    val loading = userService.currentUserState().map { it != null && AppSettings.getApiDomain2().isNotEmpty() }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L, Long.MAX_VALUE), false)

    private val navCache = NetClient.get()
    private val bannerCache = NetClient.get()
    /**
     * Keys the cached navigation per site and client, so a siteId of 7 gives
     * "discover_nav:7:android".
     */
    private val navCacheKey = ("discover_nav:" + SiteConfig.siteId) + ":android"

    init {
        // Show cached data first, then refresh from the network and update the cache.
        viewModelScope.launch {
            navCache.get(navCacheKey, NavItem::class.java)?.let {
                navItems.value = it
            }
            // A failed request is swallowed, so any cached items stay shown; a successful empty
            // response still replaces them.
            runCatching {
                DiscoverApi.get().getHomeNav(
                    mapOf(
                        "siteId" to SiteConfig.siteId,
                        "clientType" to "android"
                    )
                ).data.orEmpty()
            }.onSuccess {
                navItems.value = it
                navCache.put(navCacheKey, it)
            }
        }
        viewModelScope.launch {
            bannerCache.get("discover_banner", Banner::class.java)?.let {
                banner.value = it
            }
            runCatching {
                DiscoverApi.get().getBannerList().banners
            }.onSuccess {
                banner.value = it
                bannerCache.put("discover_banner", it)
            }
        }
        // No runCatching is needed here because fetchEnhancedRankingList turns its own failures
        // into empty results.
        viewModelScope.launch { enhancedRankingList.value = fetchEnhancedRankingList() }
        viewModelScope.launch {
            // Any failure leaves the list empty.
            rankingList.value = runCatching { DiscoverApi.get().getRankingList().playlists }
                .getOrDefault(emptyList())
        }
    }

    // Loads the first five ranking playlists, each filled with up to three of its songs.
    internal suspend fun fetchEnhancedRankingList(): List<DataItem> {

        // With 8 playlists this keeps 5; with 3 it keeps all 3. If the request fails, the function
        // returns an empty list at once.
        val rankingResponse = runCatching { DiscoverApi.get().getRankingList().playlists.take(5) }
            .getOrElse { return emptyList() }

        // Starts one async request per playlist on the IO dispatcher; awaitAll keeps the ranking
        // order.
        return withContext(Dispatchers.IO) {

            rankingResponse
                .map { playlist ->
                    async {
                        // A failed song request gives that playlist an empty song list instead of
                        // failing the whole result.
                        val userSongList = runCatching { DiscoverApi.get().getPlaylistSongList(playlist.id, 3).data }
                            .getOrNull().orEmpty()
                        playlist.copy().also { it.songs = userSongList }
                    }
                }
                .awaitAll()
        }
    }

    companion object {
        /** fetchEnhancedRankingList under the name its continuation calls it by. */
        @JvmStatic
        suspend fun fetchRankingList(viewModel: DiscoverViewModel): List<DataItem> = viewModel.fetchEnhancedRankingList()
    }
}
