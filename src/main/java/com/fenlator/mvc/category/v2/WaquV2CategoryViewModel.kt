/*
 * Holds the category screen's state in one StateFlow and fills it from CategoryApi. loadInitial
 * switches the business type, fetches its category chips and then the first media page,
 * reloadMedia fetches page one again for the current filters, and loadMore appends the pages after
 * it. The filter fields (categoryId, updateStatus, permission, rankType) are read by fetchPage
 * each time a request is built, so they must be set before the reload that should use them. Each
 * full load bumps loadVersion and cancels the previous loadJob, and results are compared with the
 * version they started under, so a reply from a replaced load is dropped instead of overwriting
 * newer state.
 */
package com.fenlator.mvc.category.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.CategoryQueryBo
import com.fenlator.mvc.category.CategoryApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WaquV2CategoryViewModel : ViewModel() {

    /**
     * This is public and mutable, so code outside can also write it; uiState is a read-only view
     * of the same flow.
     */
    val state = MutableStateFlow(CategoryUiState())
    val uiState = state.asStateFlow()

    /**
     * loadInitial and reloadMedia increment this; coroutines capture it when they start and
     * discard their result if it has moved on since.
     */
    private var loadVersion = 0
    private var pendingJob: Job? = null
    /**
     * Only loadInitial and reloadMedia store their job here. loadMore launches without it, so a
     * later reload does not cancel a running page fetch, but the version check then ignores that
     * fetch's result.
     */
    var loadJob: Job? = null

    /**
     * This is the page the next loadMore requests. A full load resets it to 1 and sets it to 2
     * once page one arrives; after pages 1 and 2 it is 3.
     */
    private var nextPage = 1
    /**
     * fetchPage sends this as a one-element list; loadInitial clears it to null, so a new business
     * type starts with no category filter.
     */
    var categoryId: Long? = null
    var keyword: String? = null
    var rankType: Int? = null
    var parentId: Long? = null

    var updateStatus: Int? = null
    var permission: Long? = null

    /** The LATEST section's value as FilterSelectionLambda sets it; null: none. */
    var latestType: String? = null

    /**
     * The tabs and the filter rows, as the first load (ensureLoadedCoroutine) builds them from the
     * site's nav and /v2/category/allFilters; the first tab is selected and loaded.
     */
    suspend fun loadTabs() = ensureLoadedCoroutine()

    /** A chip of a filter row: its value goes to the next requests (a negative id clears it), it shows selected, and the list loads again. */
    fun setFilter(kind: CategorySection, option: CategoryOption) {
        val value = option.id.takeIf { it >= 0 }
        // STATUS and ORDER narrow the Long id to Int; other sections change only which chip shows
        // selected.
        when (kind) {
            CategorySection.STATUS -> updateStatus = value?.toInt()
            CategorySection.PERMISSION -> permission = value
            CategorySection.ORDER -> rankType = value?.toInt()
            else -> {}
        }
        // Marks the chip whose id matches as selected and clears the rest of that row; rows of
        // other kinds are copied unchanged.
        state.update { s ->
            s.copy(filters = s.filters.map { row ->
                if (row.kind == kind) row.copy(options = row.options.map { it.copy(selected = it.id == option.id) }) else row
            })
        }
        // The reload must come after the fields are set, because fetchPage reads them when it
        // builds the request.
        reloadMedia()
    }

    /**
     * Cancels any running full load, resets paging and the category, clears both lists, then
     * fetches the category chips, and fetches the first media page only if that first request
     * returns code 200 with data.
     */
    fun loadInitial(businessType: Int) {
        loadJob?.cancel()
        // This is captured before launching, so the coroutine can later tell whether a newer load
        // has replaced it.
        val version = ++loadVersion
        categoryId = null
        nextPage = 1
        loadJob = viewModelScope.launch {
            // The tabs are re-marked so only the one with this businessType shows selected;
            // hasMore starts true until the first page says otherwise.
            state.update {
                it.copy(
                    businessType = businessType,
                    tabs = it.tabs.map { mark -> mark.copy(selected = mark.businessType == businessType) },
                    categories = emptyList(),
                    media = emptyList(),
                    loading = true,
                    refreshing = false,
                    loadingMore = false,
                    hasMore = true,
                    errorMessage = null
                )
            }

            // Asks for 9 categories under categoryId 0. runCatching turns a thrown error into a
            // failed Result, so it lands in onFailure instead of escaping the coroutine.
            val tagsResult = runCatching {
                CategoryApi.get().listAllCategories(
                    mapOf(
                        "businessType" to businessType.toString(),
                        "categoryId" to "0",
                        "pageNum" to "1",
                        "pageSize" to "9"
                    )
                )
            }
            // A newer load has started meanwhile; drop this result.
            if (version != loadVersion) return@launch

            tagsResult.fold(
                onSuccess = { resp ->
                    val data = resp.data
                    if (resp.code == 200 && data != null) {
                        val rows = data.rows
                        val categories = buildList {
                            // The leading chip, with id -1, an empty label and selected by
                            // default, stands for no category; setFilter treats a negative id as
                            // clearing the value.
                            add(CategoryOption(-1L, "", selected = true))
                            rows.forEach { item ->
                                add(CategoryOption(item.classId, item.className.orEmpty(), false))
                            }
                        }
                        state.update { it.copy(categories = categories) }

                        val mediaResult = runCatching {
                            // categoryId was set to null above, so this page is not narrowed by
                            // category, while the status, permission and rank filters still apply.
                            fetchPage(1, businessType)
                        }
                        mediaResult.fold(
                            onSuccess = { mediaResp ->
                                if (version != loadVersion) return@launch
                                val pageData = mediaResp.data
                                if (mediaResp.code == 200 && pageData != null) {
                                    // Page one is in, so the next loadMore asks for page 2.
                                    nextPage = 2
                                    state.update {
                                        // hasMore stays true only when the server has not marked
                                        // the list as over and the page had rows, so an empty page
                                        // ends paging even without that flag.
                                        it.copy(
                                            media = pageData.rows,
                                            loading = false,
                                            hasMore = !pageData.over && pageData.rows.isNotEmpty(),
                                            errorMessage = null
                                        )
                                    }
                                } else {
                                    state.update {
                                        it.copy(errorMessage = mediaResp.msg, loading = false)
                                    }
                                }
                            },
                            onFailure = { e ->
                                if (version == loadVersion) {
                                    state.update {
                                        it.copy(errorMessage = e.message, loading = false)
                                    }
                                }
                            }
                        )
                    } else {
                        state.update {
                            it.copy(errorMessage = resp.msg, loading = false)
                        }
                    }
                },
                onFailure = { e ->
                    state.update {
                        it.copy(errorMessage = e.message, loading = false)
                    }
                }
            )
        }
    }

    fun reloadMedia() {
        loadJob?.cancel()
        val version = ++loadVersion
        nextPage = 1
        // refreshing is always false on this path, so the media list is cleared and the full
        // loading state is shown.
        val refreshing = false
        loadJob = viewModelScope.launch {
            state.update {
                it.copy(
                    refreshing = refreshing,
                    loading = !refreshing,
                    loadingMore = false,
                    errorMessage = null,
                    media = if (refreshing) it.media else emptyList()
                )
            }

            val result = runCatching {
                // The business type comes from the state that loadInitial last set.
                fetchPage(1, state.value.businessType)
            }

            result.fold(
                onSuccess = { resp ->
                    if (version != loadVersion) return@launch
                    val pageData = resp.data
                    if (resp.code == 200 && pageData != null) {
                        nextPage = 2
                        state.update {
                            it.copy(
                                media = pageData.rows,
                                loading = false,
                                refreshing = false,
                                hasMore = !pageData.over && pageData.rows.isNotEmpty(),
                                errorMessage = null
                            )
                        }
                    } else {
                        state.update {
                            it.copy(
                                errorMessage = resp.msg,
                                loading = false,
                                refreshing = false
                            )
                        }
                    }
                },
                onFailure = { e ->
                    if (version == loadVersion) {
                        state.update {
                            it.copy(
                                errorMessage = e.message,
                                loading = false,
                                refreshing = false
                            )
                        }
                    }
                }
            )
        }
    }

    /** Loads the list again for the filters as they now stand. */
    fun reload() = reloadMedia()

    fun loadMore() {
        val s = state.value
        // Returns early while any load is still marked in progress, or once the last page has been
        // reached.
        if (s.loading || s.refreshing || s.loadingMore) return
        if (!s.hasMore) return

        // This reads the version without incrementing it: appending a page does not replace a full
        // load, but a full load started meanwhile makes this result stale.
        val version = loadVersion
        // The page is fixed here, so nextPage only advances when this exact page succeeds.
        val page = nextPage
        viewModelScope.launch {
            state.update { it.copy(loadingMore = true, errorMessage = null) }

            val result = runCatching {
                fetchPage(page, state.value.businessType)
            }

            result.fold(
                onSuccess = { resp ->
                    if (version != loadVersion) return@launch
                    val pageData = resp.data
                    if (resp.code == 200 && pageData != null) {
                        // For example, when page 3 arrives, nextPage becomes 4; on an error it
                        // stays at 3, so the next call asks for page 3 again.
                        nextPage = page + 1
                        state.update {
                            // New rows are appended to the current list; rows repeated across
                            // pages are not removed.
                            it.copy(
                                media = it.media + pageData.rows,
                                loadingMore = false,
                                hasMore = !pageData.over && pageData.rows.isNotEmpty(),
                                errorMessage = null
                            )
                        }
                    } else {
                        state.update {
                            it.copy(
                                errorMessage = resp.msg,
                                loadingMore = false
                            )
                        }
                    }
                },
                onFailure = { e ->
                    if (version == loadVersion) {
                        state.update {
                            it.copy(
                                errorMessage = e.message,
                                loadingMore = false
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Page size is fixed at 30. categoryId becomes a one-element list or null, status and fee go as
     * they are, and the rank type is sent as the sort column (empty for none).
     */
    private suspend fun fetchPage(page: Int, businessType: Int) = CategoryApi.get().listByCategory(
        CategoryQueryBo(businessType, categoryId?.let { listOf(it) }, updateStatus, permission, rankType?.toString().orEmpty()),
        pageNum = page,
        pageSize = 30
    )
}
