/*
 * Loads the v3 home feed page by page into one StateFlow and posts exposure, click, conversion and
 * duration events tied to the page currently shown. refresh fetches page 1 and replaces the
 * columns. loadMore appends the next page, merging columns by id, and drops its result if a
 * refresh began after it. A discover-type load stores its banner column in a companion-level
 * cache, which other business types borrow when their own page has no renderable top banner. Every
 * event report needs a loaded page, because each body carries that page's request, page and
 * business ids.
 */
package com.fenlator.mvc.home.v3

import com.fenlator.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.mvc.discover.DiscoverApi
import config.SiteConfig
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeV3ViewModel : ViewModel() {
    /**
     * A successful load replaces the state whole. A load start or an error only copies it, so a
     * failed load keeps the previous page and columns.
     */
    private val _uiState = MutableStateFlow(HomeV3UiState())
    val uiState: StateFlow<HomeV3UiState> = _uiState.asStateFlow()

    /**
     * Page number the next loadMore asks for; each successful load sets it to the returned pageNum
     * plus one.
     */
    private var nextPage = 1
    /**
     * Sent as pageSize on every request. It starts at 12, then follows the last positive value the
     * server returned.
     */
    private var pageSize = DEFAULT_PAGE_SIZE
    /**
     * Exposure keys already reported; cleared after each successful non-append load, so a
     * refreshed page can be reported again.
     */
    private val exposureKeys = mutableSetOf<String>()
    /**
     * Incremented by each refresh; an append that finishes under a different value discards its
     * result.
     */
    private var refreshGeneration = 0

    fun refresh(businessType: Int, version: String, audience: String) {
        // The refresh indicator is used only when columns are already shown; on an empty screen
        // the full loading state is used instead.
        refreshGeneration++
        loadPage(businessType, version, audience, pageNum = 1, append = false, refreshing = _uiState.value.columns.isNotEmpty())
    }

    fun loadMore(businessType: Int, version: String, audience: String) {
        // Also refuses when no page is loaded yet, or when the last page had over set.
        if (!_uiState.value.canLoadMore) return
        loadPage(businessType, version, audience, pageNum = nextPage, append = true, refreshing = false)
    }

    fun reportExposure(version: String, events: List<HomeV3Event>) {
        // Events are dropped while no page is loaded, and each body uses the page read at call
        // time.
        val page = _uiState.value.page ?: return
        // Only report events not yet exposed since the last refresh
        val fresh = events.filter { event ->
            val key = listOf(
                page.requestId,
                event.columnId,
                event.itemType,
                event.businessId ?: event.bannerId ?: event.position
            ).joinToString("#")
            // add returns true only for a new key, so only first sightings pass; e.g. requestId
            // r1, column 5, type banner, no businessId and bannerId 9 give r1#5#banner#9. Keys are
            // stored before posting, so a repeated event is filtered out whatever its post's
            // outcome.
            exposureKeys.add(key)
        }
        if (fresh.isEmpty()) return
        viewModelScope.launch {
            runCatching {
                val body = HomeV3EventBody(
                    requestId = page.requestId,
                    pageId = page.pageId,
                    businessType = page.businessType,
                    version = version,
                    events = fresh
                )
                DiscoverApi.get().postHomeV3Exposure(body)
            }.onFailure { it.toString() }
        }
    }

    fun reportClick(version: String, event: HomeV3Event) {
        val page = _uiState.value.page ?: return
        // UNDISPATCHED runs the body in the caller's thread up to its first suspension, so the
        // body is built and the post is called before reportClick returns.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            runCatching {
                val body = HomeV3EventBody(
                    requestId = page.requestId,
                    pageId = page.pageId,
                    businessType = page.businessType,
                    version = version,
                    events = listOf(event)
                )
                DiscoverApi.get().postHomeV3Click(body)
            }.onFailure { it.toString() }
        }
    }

    fun reportConversion(version: String, event: HomeV3Event) {
        val page = _uiState.value.page ?: return
        viewModelScope.launch {
            runCatching {
                val body = HomeV3EventBody(
                    requestId = page.requestId,
                    pageId = page.pageId,
                    businessType = page.businessType,
                    version = version,
                    events = listOf(event)
                )
                DiscoverApi.get().postHomeV3Conversion(body)
            }.onFailure { it.toString() }
        }
    }

    fun reportDuration(version: String, durationMs: Long) {
        val page = _uiState.value.page ?: return
        // Zero or negative durations are not sent.
        if (durationMs <= 0L) return
        viewModelScope.launch {
            runCatching {
                val body = HomeV3DurationBody(
                    requestId = page.requestId,
                    pageId = page.pageId,
                    businessType = page.businessType,
                    version = version,
                    durationMs = durationMs
                )
                DiscoverApi.get().postHomeV3Duration(body)
            }.onFailure { it.toString() }
        }
    }

    private fun loadPage(
        businessType: Int,
        version: String,
        audience: String,
        pageNum: Int,
        append: Boolean,
        refreshing: Boolean
    ) {
        // Captured before launching, so a refresh made while this request runs is seen once the
        // request returns.
        val generation = refreshGeneration
        viewModelScope.launch {
            // Stays zero when not refreshing, since only the refreshing case reads it.
            val refreshStartedAt = if (refreshing) System.currentTimeMillis() else 0L
            // Exactly one flag is set: loadingMore for an append, refreshing for a refresh over
            // shown columns, otherwise loading. Earlier errors are cleared.
            _uiState.update {
                it.copy(
                    loading = !append && !refreshing,
                    refreshing = refreshing,
                    loadingMore = append,
                    errorMessage = null,
                    errorMessageRes = null
                )
            }
            // Exceptions from the request become a failed Result instead of escaping the
            // coroutine.
            val result = runCatching {
                requestHomePage(
                    businessType = businessType,
                    pageNum = pageNum,
                    version = version,
                    audience = audience
                )
            }
            // Waits before applying any result, success or failure, so even a quick refresh shows
            // its indicator.
            awaitRefreshFeedback(refreshing, refreshStartedAt)
            // Only appends are discarded. A refresh's result always applies, so with overlapping
            // refreshes whichever finishes last wins.
            if (append && generation != refreshGeneration) return@launch
            result.fold(
                onSuccess = { response ->
                    val data = response.data
                    if (response.code != 200 || data == null) {
                        // A non-200 code or missing data counts as an error. The server's message
                        // is shown if not blank, otherwise the generic network error string.
                        val msg = response.msg?.takeIf { it.isNotBlank() }
                        _uiState.update {
                            it.copy(
                                loading = false,
                                refreshing = false,
                                loadingMore = false,
                                errorMessage = msg,
                                errorMessageRes = if (msg == null) R.string.common_network_error else null
                            )
                        }
                        return@launch
                    }
                    val columns = if (append) {
                        // Reads the columns shown at completion time and appends the new page's
                        // columns to them.
                        mergeColumns(_uiState.value.columns, data.effectiveColumns())
                    } else {
                        // A refreshed first page may gain a banner column borrowed from the
                        // discover page.
                        withBannerFallback(
                            businessType = businessType,
                            version = version,
                            audience = audience,
                            page = data
                        )
                    }
                    if (!append) exposureKeys.clear()
                    nextPage = data.pageNum + 1
                    pageSize = data.pageSize.takeIf { it > 0 } ?: DEFAULT_PAGE_SIZE
                    _uiState.value = HomeV3UiState(
                        loading = false,
                        refreshing = false,
                        loadingMore = false,
                        page = data,
                        columns = columns,
                        errorMessage = null,
                        errorMessageRes = null
                    )
                },
                onFailure = { throwable ->
                    throwable.toString()
                    val msg = throwable.message?.takeIf { it.isNotBlank() }
                    _uiState.update {
                        // Same handling as an error response, but the message comes from the
                        // throwable; the page and columns stay as they were.
                        it.copy(
                            loading = false,
                            refreshing = false,
                            loadingMore = false,
                            errorMessage = msg,
                            errorMessageRes = if (msg == null) R.string.common_network_error else null
                        )
                    }
                }
            )
        }
    }

    // Keeps the refresh indicator visible for at least MIN_REFRESH_FEEDBACK_MS
    private suspend fun awaitRefreshFeedback(refreshing: Boolean, startedAt: Long) {
        if (!refreshing) return
        val elapsed = System.currentTimeMillis() - startedAt
        // E.g. a 300 ms request leaves 500 ms to wait; after 900 ms the value is negative and
        // nothing waits.
        val remaining = MIN_REFRESH_FEEDBACK_MS - elapsed
        if (remaining > 0) delay(remaining)
    }

    private suspend fun requestHomePage(
        businessType: Int,
        pageNum: Int,
        version: String,
        audience: String
    ): HomeV3PageResponse {
        return DiscoverApi.get().getHomeV3Page(
            buildMap {
                put("businessType", businessType.toString())
                // siteId comes from SiteConfig; clientType and scene are fixed, and the other
                // values come from the arguments and the pageSize field.
                put("siteId", SiteConfig.siteId)
                put("pageNum", pageNum.toString())
                put("pageSize", pageSize.toString())
                put("clientType", "android")
                put("scene", "home")
                put("version", version)
                put("audience", audience)
            }
        )
    }

    /**
     * Fetches page 1 of the discover type and caches its banner. It returns null when data is
     * missing, no banner resolves or the request throws; the early return inside the inline
     * runCatching leaves the whole function.
     */
    private suspend fun loadDiscoverBannerColumn(version: String, audience: String): HomeV3Column? {
        return runCatching {
            val data = requestHomePage(
                businessType = DISCOVER_BUSINESS_TYPE,
                pageNum = 1,
                version = version,
                audience = audience
            ).data ?: return null
            // The cache is written only when a banner resolves.
            resolveHomeV3BannerColumn(data)?.also { discoverBannerColumn = it }
        }.onFailure { it.toString() }.getOrNull()
    }

    private suspend fun withBannerFallback(
        businessType: Int,
        version: String,
        audience: String,
        page: HomeV3PageData
    ): List<HomeV3Column> {
        val effectiveColumns = page.effectiveColumns()
        // On the discover page, every non-append load refreshes the cache with its own banner.
        if (businessType == DISCOVER_BUSINESS_TYPE) {
            val newBanner = resolveHomeV3BannerColumn(page) ?: return effectiveColumns
            discoverBannerColumn = newBanner
            return applyHomeV3BannerFallback(effectiveColumns, newBanner)
        }
        // Other types use the fallback only when their own columns lack a renderable top banner.
        if (effectiveColumns.hasRenderableTopBanner()) return effectiveColumns

        // The cached banner is preferred, and the network fetch runs only while the cache is
        // empty. Without either, the columns are returned unchanged.
        val fallbackBanner = discoverBannerColumn
            ?: loadDiscoverBannerColumn(version, audience)
            ?: return effectiveColumns

        // The borrowed banner is relabelled with this page's business type.
        return applyHomeV3BannerFallback(
            columns = effectiveColumns,
            fallback = fallbackBanner.copy(businessType = businessType)
        )
    }

    private fun mergeColumns(
        current: List<HomeV3Column>,
        incoming: List<HomeV3Column>
    ): List<HomeV3Column> {
        // Keeps the current order and appends only incoming columns whose id is null or not yet in
        // the result; e.g. current ids [1, 2] and incoming [2, 3, null, 3] give [1, 2, 3, null].
        val result = current.toMutableList()
        incoming.forEach { column ->
            val columnId = column.columnId
            if (columnId == null || result.none { it.columnId == columnId }) {
                result += column
            }
        }
        return result
    }

    /**
     * Members here belong to the class, not an instance, so the banner cache is shared by every
     * instance of this view model and outlives any single one.
     */
    companion object {
        private const val TAG = "HomeV3ViewModel"
        private const val DEFAULT_PAGE_SIZE = 12
        private const val MIN_REFRESH_FEEDBACK_MS = 800L
        private const val DISCOVER_BUSINESS_TYPE = 0

        // Banner column of the discover page, shared as fallback for other business types
        @Volatile
        private var discoverBannerColumn: HomeV3Column? = null
    }
}
