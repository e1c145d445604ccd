/*
 * Drives the search screen through StateFlows. On creation it loads hot keywords, showing the
 * cache first and then the network result. Typing runs a debounced suggestion lookup. Submitting
 * moves the keyword to the front of a history capped at 20 entries, which is written back to
 * SearchHistoryStore off the main thread. hotJob and searchJob each hold one running request, and
 * each new call cancels the previous job before it starts another. Each mutable flow is also
 * exposed as a read-only StateFlow.
 */
package com.fenlator.mvc.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.ext.Logger
import com.fenlator.mvc.home.bean.HomeSeekSearchBean
import com.fenlator.net.NetClient
import app.keyword.KeywordData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import menu.SeekSearchInfoBean
import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.mvc.mine.subscribe.SubscribeSaveBody
import top.lanrolia.common.net.apiCall

class SearchViewModel : ViewModel() {
    private val TAG = SearchViewModel::class.simpleName
    private val keywordInput = MutableStateFlow("")
    val keyword: StateFlow<String> = keywordInput
    val submittedKeyword = MutableStateFlow("")
    val submittedKeywordState: StateFlow<String> = submittedKeyword
    /**
     * Starts from the stored history; a null stored value gives an empty list.
     */
    private val searchHistory = MutableStateFlow(SearchHistoryStore.historyKeywords ?: emptyList())
    val searchHistoryState: StateFlow<List<String>> = searchHistory
    private val hotKeywords = MutableStateFlow<List<KeywordData>>(emptyList())
    val hotKeywordsState: StateFlow<List<KeywordData>> = hotKeywords
    // true when the last request failed
    private val loading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loading
    val isSearching = MutableStateFlow(false)
    val isSearchingState: StateFlow<Boolean> = isSearching
    val currentPage = MutableStateFlow(0)
    val currentPageState: StateFlow<Int> = currentPage
    private val expanded = MutableStateFlow(false)
    val expandedState: StateFlow<Boolean> = expanded
    val error = MutableStateFlow(false)
    val errorState: StateFlow<Boolean> = error
    val seekResults = MutableStateFlow<List<SeekSearchInfoBean>>(emptyList())
    val seekResultsState: StateFlow<List<SeekSearchInfoBean>> = seekResults
    val seekHasResult = MutableStateFlow(false)
    val seekHasResultState: StateFlow<Boolean> = seekHasResult
    /** Type filter of the result page on screen (0 = all types); the page sets it when it is shown. */
    val businessType = MutableStateFlow(0)
    /**
     * Replaced on each loadHotKeywords call, after the previous job is cancelled.
     */
    private var hotJob: Job? = null
    /**
     * seekSearch replaces it; submitSearch, clearSearch and onResultClicked cancel it and set it
     * to null.
     */
    private var searchJob: Job? = null

    init {
        loadHotKeywords()
    }

    fun loadHotKeywords() {
        hotJob?.cancel()
        // The failure flag is cleared at the start of each load and turns true again only if the
        // network call fails.
        loading.value = false
        val cache = NetClient.instance
        hotJob = viewModelScope.launch {
            // show cached keywords first, then refresh from the network
            val cached = cache.getList("search_hot", KeywordData::class.java)
            // Cached keywords show at once; if the network call then fails, they stay on screen
            // while loading turns true.
            if (cached != null) {
                hotKeywords.value = cached
            }
            val result = runCatching {
                SearchService.service.fetchHotWords().keywords
            }
            result.onSuccess { values ->
                hotKeywords.value = values
                // The cache is written only on success, so the next load first shows the last list
                // that arrived.
                cache.putList("search_hot", values)
                loading.value = false
            }.onFailure { error ->
                if (error !is java.util.concurrent.CancellationException) {
                    loading.value = true
                }
            }
        }
    }

    fun submitSearch(keywords: String) {
        // An empty keyword changes nothing; a keyword made only of spaces passes this check.
        if (keywords.length == 0) {
            return
        }
        // Drops a pending suggestion lookup so its late result cannot refill the list cleared
        // below.
        searchJob?.cancel()
        searchJob = null
        seekResults.value = emptyList()
        submittedKeyword.value = keywords
        keywordInput.value = keywords
        isSearching.value = true
        seekHasResult.value = false
        // Example: history [b, a, c] and submit a gives [b, c], then [a, b, c]. A repeat moves to
        // the front instead of being duplicated, and take(20) drops the oldest entries past 20.
        val updated = searchHistory.value.toMutableList()
        updated.remove(keywords)
        updated.add(0, keywords)
        val realList = updated.take(20)
        searchHistory.value = realList
        // The in-memory history is already updated above; only the write to the store runs on the
        // IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            SearchHistoryStore.historyKeywords = realList
        }
    }

    fun seekSearch(keyword: String) {
        searchJob?.cancel()
        // An empty keyword clears the results without a request; the cancel above still drops any
        // pending lookup.
        if (keyword.length == 0) {
            seekResults.value = emptyList()
            seekHasResult.value = false
            return
        }
        searchJob = viewModelScope.launch {
            // debounce while the user is typing
            delay(300)
            val result = runCatching {
                val api = SearchService.service
                val params = HashMap<String, String>()
                params.put("keyword", keyword)
                val items = api.fetchSeekSearch(params)
                // A response that is not a success becomes an empty list and still counts as
                // success: seekHasResult turns false and loading is cleared.
                if (items.isSuccess()) {
                    items.data?.rows ?: emptyList()
                } else {
                    emptyList()
                }
            }
            result.onSuccess { items ->
                seekResults.value = items
                seekHasResult.value = items.isNotEmpty()
                loading.value = false
                Logger.debug(TAG, "seekSearch: ${items.size} results")
            }.onFailure { error ->
                if (error !is java.util.concurrent.CancellationException) {
                    seekResults.value = emptyList()
                    seekHasResult.value = false
                    loading.value = true
                    // Only the exception class name is logged, not its message.
                    Logger.debug(TAG, "seekSearch failed: type=${error.javaClass.simpleName}")
                }
            }
        }
    }

    /**
     * Keyword, history and submitted keyword are left as they are.
     */
    fun clearSearch() {
        searchJob?.cancel()
        searchJob = null
        seekResults.value = emptyList()
        seekHasResult.value = false
    }

    /** A result was opened: a pending suggestion lookup is dropped so it cannot refill the list behind it. */
    fun onResultClicked() {
        searchJob?.cancel()
        searchJob = null
    }

    fun setExpanded(isExpanded: Boolean) {
        expanded.value = isExpanded
    }

    /**
     * Toggles the subscription of a suggested item; [onResult] gets the new state when the call
     * succeeds (nothing happens on a failure).
     */
    fun toggleSubscribe(item: Any, onResult: (Boolean) -> Unit) {
        // Any other item type fails the cast; a null type or id returns without a request.
        val bean = item as SeekSearchInfoBean
        val businessType = bean.businessType ?: return
        val businessId = bean.businessId ?: return
        viewModelScope.launch {
            val response = apiCall { SubscribeRepository.get().save(SubscribeSaveBody(businessType, businessId)) }
            // A missing data or subscribed value is passed on as false.
            if (response.isSuccess()) onResult(response.data?.subscribed == true)
        }
    }

    /** Clears the results of the last lookup. */
    fun clearResult() = clearSearch()

    /** Runs a search for [keywords]. */
    fun search(keywords: String) = submitSearch(keywords)
}
