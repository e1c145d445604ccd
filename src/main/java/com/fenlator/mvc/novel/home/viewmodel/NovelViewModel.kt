/*
 * Holds the home screen's banners, recommended playlist and ranking list, each first seeded from a
 * local cache and then refreshed over the network. All loads start from init in separate
 * coroutines, so their completion order is not fixed. Playlist and ranking fetches are delegated
 * to loader objects that receive this view model.
 */
package com.fenlator.mvc.novel.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media2.DataItem
import app.settings.AppSettings
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.net.NetClient
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NovelViewModel(
    private val userService: UserService
) : ViewModel() {

    val bannerFlow = MutableStateFlow<List<Banner>>(emptyList())
    val recommendPlaylistFlow = MutableStateFlow<List<DataItem>>(emptyList())
    val rankingList = MutableLiveData<List<DataItem>>(emptyList())

    init {
        // viewModelScope is supervised, so a failure in one launched load does not cancel the
        // others.
        viewModelScope.launch { loadCachedBanner() }
        // The cached playlist is shown only if a session is already active when the view model is
        // created.
        if (userService.isSessionActive()) {
            viewModelScope.launch { loadCachedPlaylist() }
        }
        viewModelScope.launch { loadCachedRanking() }

        viewModelScope.launch {
            // collectLatest cancels only this block on a new emission; the load is launched
            // separately, so each non-null user emission starts a new fetch while getApiDomain2 is
            // non-empty.
            userService.currentUserState().collectLatest {
                if (it != null && AppSettings.getApiDomain2().isNotEmpty()) {
                    viewModelScope.launch { loadRecommendPlaylist() }
                }
            }
        }

        viewModelScope.launch { loadBanner() }
        viewModelScope.launch { loadRankingList() }
    }

    private suspend fun loadBanner() {
        // Network failures are swallowed here, leaving the current, possibly cached, banners in
        // place.
        runCatching {
            DiscoverApi.get().getBannerList()
        }.onSuccess { result ->
            bannerFlow.value = result.banners
            NetClient.instance().apply {
                // Stored under the key that loadCachedBanner reads, so the next creation starts
                // from this result.
                putCachedList("discover_banner", result.banners)
            }
        }
    }

    private suspend fun loadCachedBanner() {
        // A null cache result leaves the empty default untouched.
        NetClient.instance().getCachedList("discover_banner", Banner::class.java)?.also {
            bannerFlow.value = it
        }
    }

    private suspend fun loadRecommendPlaylist() {
        // coroutineScope suspends until every coroutine launched in it finishes.
        coroutineScope { with(RecommendPlaylistLoadCoroutine) { load(this@NovelViewModel) } }
    }

    private suspend fun loadCachedPlaylist() {

        // This cache comes from NetClient.secondary(), unlike the banner and ranking caches.
        NetClient.secondary().getCachedList(
            "discover_recommend_playlist",
            DataItem::class.java)?.also{
            recommendPlaylistFlow.value = it
        }
    }

    private suspend fun loadRankingList() {
        coroutineScope { with(RankingListLoadCoroutine) { load(this@NovelViewModel) } }
    }

    private suspend fun loadCachedRanking() {
        NetClient.instance().getCachedList("discover_ranking_list", DataItem::class.java)?.also{
            // rankingList is LiveData, so setting value requires the main thread, which
            // viewModelScope uses by default.
            rankingList.value = it
        }
    }

}
