/*
 * Shows one tab of search results, taking the shared keyword and page state from an
 * activity-scoped SearchViewModel and its own tab position from the fragment arguments. A new
 * keyword or a switch to this tab sets the view model's expanded flag and calls refresh(), which
 * ends in getData; getData clears the flag in its finally block. The flag therefore marks a load
 * in progress, and a second load starts only after the first has finished. When the fragment
 * pauses mid-load it sets the error flag, and onResume then reloads the tab if it is still the
 * current page.
 */
package com.fenlator.mvc.search.medialist

import android.content.Context
import android.util.Log
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.media2.MediaBean
import result.ApiResult
import com.fenlator.databinding.ItemSearchPlaylistBinding
import com.fenlator.mvc.search.SearchService
import com.fenlator.mvc.search.SearchViewModel
import com.fenlator.utils.routeToPlayer
import feed.FeedAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException

class SearchMediaFragment : MediaListFragmentBase<MediaBean>() {

    private val viewModel: SearchViewModel by activityViewModels()

    /**
     * Set from the "position" argument in onAttach, or -1 when the argument is absent. It serves
     * as both the tab index and the search type.
     */
    private var position: Int = -1

    /**
     * Lazy, so keywords and cachedLevel are read at first use, after onAttach has set position.
     */
    private val adapterLazy by lazy {
        SearchPlaylistBinder { item ->
            // Prefer the item's own type, then the tab position; non-positive values mean "none"
            routeToPlayer(
                requireActivity(),
                item.businessType?.takeIf { it > 0 } ?: position.takeIf { it > 0 },
                item.businessId
            )
        }.apply {
            keywords = viewModel.keyword.value
            cachedLevel = position
        }
    }

    /**
     * An empty keyword returns a success result with an empty list and sends no request.
     */
    override suspend fun getData(page: Int): ApiResult<List<MediaBean>> {
        return try {
            val keyword = viewModel.keyword.value
            if (keyword.isEmpty()) {
                ApiResult<List<MediaBean>>(AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
            } else {
                // Only tab 0 sends no type filter. Every other value, including -1, is sent as the
                // type.
                val type = when (position) {
                    0 -> null // 0-所有
                    else -> position
                }

                // The request asks for 20 rows, and the page is clamped to at least 1, so page 0
                // is requested as page 1.
                val res = withContext(Dispatchers.IO) {
                    AppContainer.getInstance().apiCaller.beforeRequest()
                    val result = try {
                        SearchService.service.searchAll(type, keyword, 20, maxOf(page, 1))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        top.lanrolia.common.net.ApiResponse.fromError(ApiException.fromThrowable(e))
                    }
                    // Let the app react when the server reports an invalid login
                    val apiCaller = AppContainer.getInstance().apiCaller
                    if (apiCaller.authInvalidCodes.contains(result.code)) {
                        Log.e("ApiCaller", "request auth invalid code=${result.code}")
                        apiCaller.onAuthInvalid()
                    }
                    result
                }
                // If the call fails but its code equals the success code, Int.MIN_VALUE is used
                // instead, so the failed result cannot read as a success.
                if (res.isSuccess()) {
                    ApiResult(AppContainer.getInstance().apiCaller.successCode, res.data!!.rows, null)
                } else {
                    ApiResult<List<MediaBean>>(
                        if (res.code != AppContainer.getInstance().apiCaller.successCode) res.code else Int.MIN_VALUE,
                        null,
                        res.msg
                    )
                }
            }
        } finally {
            // The flag is cleared on success, failure and cancellation alike, so later keyword or
            // page triggers can start another load.
            viewModel.setExpanded(false)
        }
    }

    override fun setupAdapter(adapter: FeedAdapter<MediaBean>) {
        adapter.bind(adapterLazy, ItemSearchPlaylistBinding::class, MediaBean::class)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {}

    override fun isLoadMoreEnabled(): Boolean = false

    /** A keyword that matches nothing shows the empty state's "no results" text. */
    override fun isEmptyViewEnabled(): Boolean = true

    override fun isPreloadEnabled(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs before adapterLazy is first used, so the adapter receives the real position.
        arguments?.let { position = it.getInt("position", -1) }
    }

    override fun onPause() {
        super.onPause()

        // A flag that is still set means the load started but getData has not finished, so the
        // page is marked for a retry.
        if (viewModel.expandedState.value) {
            viewModel.error.value = true
        }
    }

    override fun onResume() {
        super.onResume()

        // Only the tab that is currently shown retries, so other tabs sharing the flag do not
        // reload.
        if (viewModel.errorState.value && viewModel.currentPageState.value == position) {
            lifecycleScope.launch {
                delay(100)
                if (viewModel.keyword.value.isNotEmpty()) {
                    refresh()
                }
                // The error flag is cleared even when the keyword is empty and no refresh happens.
                viewModel.error.value = false
            }
        }
    }

    override fun onLazyCreate() {
        super.onLazyCreate()

        lifecycleScope.launch {
            // A keyword change reloads only the current tab, and only when no load is already in
            // progress.
            viewModel.keyword.collectLatest { keyword ->
                if (keyword.isNotEmpty()) {
                    val currentPage = viewModel.currentPageState.value
                    if (currentPage == position && !viewModel.expandedState.value) {
                        viewModel.setExpanded(true)
                        adapterLazy.keywords = keyword
                        refresh()
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.currentPageState.collect { pageIndex ->
                if (pageIndex == position) {
                    // The page on screen is the search's current type filter (0 = all).
                    viewModel.businessType.value = position.coerceAtLeast(0)
                    // A tab that already has items is not fetched again when it is shown again.
                    if (viewModel.keyword.value.isNotEmpty() && adapter.items.isEmpty()) {
                        if (!viewModel.expandedState.value) {
                            viewModel.setExpanded(true)
                            adapterLazy.cachedLevel = pageIndex
                            refresh()
                        }
                    }
                }
            }
        }
    }
}
