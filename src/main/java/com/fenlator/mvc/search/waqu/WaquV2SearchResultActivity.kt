/*
 * Search result screen that pages results for a keyword from the search service into a list, ten
 * rows per request. Creation, submit and pull-to-refresh start a fresh search with
 * loadResults(reset = true), which increments a generation counter. Scrolling near the bottom
 * appends the next page of the last loaded keyword. Each request captures the generation and
 * ignores its response, and skips its cleanup, once a newer search has started. Tapping a result
 * routes to the player through a login gate.
 */
package com.fenlator.mvc.search.waqu

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import app.media2.MediaBean
import com.fenlator.databinding.ActivityWaquV2SearchResultBinding
import com.fenlator.mvc.account.auth.AuthGate
import com.fenlator.mvc.search.SearchService
import com.fenlator.utils.routeToPlayer
import com.google.android.material.tabs.TabLayout
import common.CoroutineScopes
import app.network.auth.SpacingItemDecoration
import app.dispatch2.SwitchCallback
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import locale.LocaleHelper

/**
 * 每页取 10 条。
 */
class WaquV2SearchResultActivity : WaquLoginActivityBase() {

    lateinit var binding: ActivityWaquV2SearchResultBinding
    /**
     * Shown instead of the list whenever the adapter holds no rows after a successful response.
     */
    private lateinit var emptyView: View

    @Inject
    lateinit var authGate: AuthGate

    var authorId: Int? = null

    /**
     * Rows read authorId through getAuthorId at bind time, so rebinding after a tab change uses
     * the new value.
     */
    private val adapter = ResultCardAdapter(
        getAuthorId = { authorId },
        onClickItem = ::openResultItem,
    )

    /**
     * Live text of the search field; it can differ from loadedKeyword until the next submit or
     * refresh.
     */
    var keyword: String = ""

    /** Guard against overlapping appends and stale results from superseded searches. */
    private var currentPage: Int = 1
    /**
     * Set when the server reports over or a page has fewer than 10 rows; blocks appends until a
     * reset.
     */
    var reachedEnd: Boolean = false
    var loading: Boolean = false
    private var loadJob: Job? = null
    /** Bumped on each new search so in-flight page requests can detect they are stale. */
    private var generation: Int = 0
    /** Keyword of the search whose rows are shown; later pages are fetched for it. */
    private var loadedKeyword: String = ""

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    /**
     * A reset loads page 1 of the current keyword, otherwise the next page of loadedKeyword is
     * fetched. A blank keyword only stops the refresh spinner. Appends are skipped while loading
     * or at the end, but resets are not, so a reset can overlap an older request and relies on the
     * generation check.
     */
    fun loadResults(reset: Boolean) {
        val kw = keyword
        if (kw.isBlank()) binding.refreshLayout.isRefreshing = false
        if (kw.isBlank() || (!reset && (reachedEnd || loading))) return
        if (reset) {
            loadedKeyword = kw
            currentPage = 1
            reachedEnd = false
            // Requests already in flight still hold the old value and so stop changing shared
            // state.
            generation++
        } else {
            currentPage++
        }
        // Captured before launching so the coroutine keeps this request's page, generation and
        // keyword even if the fields change meanwhile.
        val requestedPage = currentPage
        val capturedGeneration = generation
        val requestedKeyword = loadedKeyword
        loading = true
        loadJob = CoroutineScopes.scopeOf(this).launch {
            try {
                val api = SearchService.service
                val response = api.searchAll(authorId, requestedKeyword, 10, requestedPage)
                // A newer search started while this one waited; dropping the response keeps it
                // from overwriting the new rows.
                if (capturedGeneration != generation) return@launch
                if (response.isSuccess()) {
                    val payload = response.data
                    val list = payload?.rows.orEmpty()
                    // Example: a page of 7 rows, or over set to true, ends paging; exactly 10 rows
                    // allows another request.
                    reachedEnd = payload?.over == true || list.size < 10
                    if (reset) adapter.setList(list) else {
                        val startPos = adapter.data.size
                        adapter.data.addAll(list)
                        adapter.notifyItemRangeInserted(startPos, list.size)
                        // New size equal to the page size means the adapter was empty before this
                        // page, so a full refresh is also issued.
                        if (adapter.data.size == list.size) adapter.notifyDataSetChanged()
                    }
                    val empty = adapter.data.isEmpty()
                    binding.resultList.visibility = if (empty) View.GONE else View.VISIBLE
                    emptyView.visibility = if (empty) View.VISIBLE else View.GONE
                } else if (!reset) {
                    // Undoes the page increment so the next scroll asks for the same page again;
                    // the page never drops below 1.
                    currentPage = (currentPage - 1).coerceAtLeast(1)
                }
            } catch (e: CancellationException) {
                // Rethrown so cancel() from onDestroy or a cleared field stops the coroutine
                // instead of counting as a failure.
                throw e
            } catch (_: Throwable) {
                // Only an append of the current search rolls back the page; a stale request must
                // not move the newer search's counter.
                if (capturedGeneration == generation && !reset) {
                    currentPage = (currentPage - 1).coerceAtLeast(1)
                }
            } finally {
                // A stale request finishing late must not clear loading or the spinner while the
                // newer request is still running.
                if (capturedGeneration == generation) {
                    loading = false
                    binding.refreshLayout.isRefreshing = false
                }
            }
        }
    }

    private fun openResultItem(item: MediaBean) {
        // Routing is passed as the block to authGate.runWhenLoggedIn instead of being called
        // directly.
        authGate.runWhenLoggedIn(this, SwitchCallback.concatLong(item.businessId, "search:result:")) {
            routeToPlayer(this, item.businessType, item.businessId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the transparent status bar, with dark icons on both light bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityWaquV2SearchResultBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        emptyView = binding.rootLayout.findViewById(R.id.tal_no_data)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.WHITE
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        // A missing extra becomes an empty keyword, so the first loadResults makes no request.
        keyword = intent.getStringExtra("keyword").orEmpty()

        binding.iconImage.setOnClickListener { finish() }
        binding.searchField.setSearchText(keyword)
        // Typing only updates keyword; requests start from submit, refresh or scrolling. Scroll
        // appends still stop while the text is blank, because loadResults checks keyword.
        binding.searchField.setOnLiveTextListener { text ->
            keyword = text
            if (text.isBlank()) {
                // Cancel pending work; keep existing adapter items.
                currentPage = 1
                reachedEnd = false
                loading = false
                // Cancelling runs the request's finally step with an unchanged generation, which
                // clears loading and the spinner.
                loadJob?.cancel()
            }
        }
        binding.searchField.setOnSubmitListener { text ->
            keyword = text
            loadResults(reset = true)
        }

        binding.resultList.layoutManager = LinearLayoutManager(this)
        binding.resultList.addItemDecoration(
            SpacingItemDecoration(
                context = this,
                orientation = RecyclerView.VERTICAL,
                space = 15,
                includeHorizontalEdge = false,
            ),
        )
        binding.resultList.adapter = adapter
        binding.resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val last = lm.findLastCompletelyVisibleItemPosition()
                // Example: with 20 rows, the list coming to rest with position 17 or later fully
                // visible requests the next page.
                if (last >= adapter.itemCount - 3 && adapter.itemCount > 0) {
                    loadResults(reset = false)
                }
            }
        })

        binding.refreshLayout.setOnRefreshListener { loadResults(reset = true) }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab's tag is its type (null for all types), and every row is rebound to it.
                authorId = tab?.tag as? Int
                // No request is made here; the rebind and the next searchAll call read the new
                // authorId.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        // The listener is registered first, so selecting this tab sets authorId.
        binding.tabLayout.removeAllTabs()
        // The only tab has a null tag, so selecting it sets authorId to null and searches cover
        // all types.
        val tab = binding.tabLayout.newTab().setText(R.string.search_title).setTag(null)
        binding.tabLayout.addTab(tab, true)

        // Requests page 1 for the keyword from the intent.
        loadResults(reset = true)

        CoroutineScopes.scopeOf(this).launch { loadTabsAndFirstPage() }
    }

    override fun onDestroy() {
        // Stops the page request in flight; its finally step still runs.
        loadJob?.cancel()
        super.onDestroy()
    }

    companion object {
        val TAB_TYPES = setOf(1, 2, 3)
    }
}
