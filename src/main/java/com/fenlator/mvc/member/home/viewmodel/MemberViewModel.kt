package com.fenlator.mvc.member.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.mvc.search.SearchHistoryStore
import com.fenlator.mvc.search.SearchService
import com.fenlator.net.NetClient
import app.keyword.KeywordData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the search screen's state in flows; creating it starts the hot-word load, and search only
 * writes history to the store.
 */
class MemberViewModel : ViewModel() {

    init {
        MemberViewModel::class.simpleName
    }

    /**
     * 搜索框
     */
    val searchQuery = MutableStateFlow("")

    /** 履历列表 */
    val searchResults = MutableStateFlow(
        SearchHistoryStore.historyKeywords ?: emptyList()
    )

    /**
     * 搜索框默认推荐
     */
    private val searchResults2 = MutableStateFlow(
        listOf<KeywordData>()
    )

    val loading = MutableStateFlow(false)

    /**
     * Read-only view of loading for observers; isSearching exposes the same flow as mutable.
     */
    val loadingState: StateFlow<Boolean> = loading

    /**
     * This init runs after the property initializers above it, so searchResults2 already exists
     * when loadAllData writes to it.
     */
    init {
        loadAllData()
    }

    private fun loadAllData() {
        val netClient = NetClient.instance
        viewModelScope.launch {

            // 缓存
            val cache = netClient.getCache("search_hot", KeywordData::class.java)
            // Cached hot words show first; with no cache the empty list stays until the network
            // result arrives.
            cache?.let { searchResults2.value = it }

            // Any fetch failure is swallowed, so the cached or empty list stays and nothing is
            // written back to the cache.
            runCatching {
                SearchService.service.fetchHotWords().keywords
            }.onSuccess {

                searchResults2.value = it

                // 缓存
                netClient.putCache("search_hot", it)
            }
        }
    }

    /**
     * Replaces the stored history with the given list as is; searchResults keeps the list it was
     * created with.
     */
    fun search(realList: List<String>) {
        viewModelScope.launch {
            SearchHistoryStore.historyKeywords = realList
        }
    }

    /** The keyword in the search box. */
    val keyword: MutableStateFlow<String> get() = searchQuery

    /** Whether a search is running. */
    val isSearching: MutableStateFlow<Boolean> get() = loading

    /** The search history, newest first. */
    val history get() = searchResults

    /** The server's hot words, the search box's default recommendations. */
    val hotWords: StateFlow<List<KeywordData>> get() = searchResults2
}
