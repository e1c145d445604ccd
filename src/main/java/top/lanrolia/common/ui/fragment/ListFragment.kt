package top.lanrolia.common.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import feed.FeedAdapter
import apiresult.ApiResult

/**
 * A paged list page: pull to refresh, more pages as the list reaches its end, and the loading state
 * shown over the list until the first page arrives. Subclasses give the pages (getData) and bind the
 * adapter (setupAdapter).
 */
abstract class ListFragment<T> : RefreshFragment() {

    val adapter = FeedAdapter<T>()
    var loadService: LoadService? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null

    private var scope: CoroutineScope? = null
    private var page = 1
    private var hasMore = true

    /** The items of page [page] (from 1); a page gives them under one of getData, loadData or loadPage. */
    open suspend fun getData(page: Int): ApiResult<List<T>> = loadData(page)

    open suspend fun loadData(page: Int): ApiResult<List<T>> = loadPage(page)

    open suspend fun loadPage(page: Int): ApiResult<List<T>> = error("${javaClass.name} gives no pages")

    abstract fun setupAdapter(adapter: FeedAdapter<T>)

    /** The state view shown while the first page loads. */
    abstract fun createLoadingCallback(): Callback

    /** Shows the loading state over the list. */
    open fun showLoadingState() {}

    /** Shows the empty state over the list (an empty first page, when [isEmptyViewEnabled]). */
    open fun showEmptyState() {}

    open fun isRefreshEnabled(): Boolean = true

    open fun isPullRefreshEnabled(): Boolean = isRefreshEnabled()

    open fun isLoadMoreEnabled(): Boolean = true

    open fun isPagingEnabled(): Boolean = isLoadMoreEnabled()

    /** False when the page starts its first load itself, not when it is first shown (onLazyCreate). */
    open fun isPreloadEnabled(): Boolean = true

    /** True shows the empty state over an empty first page instead of the empty list. */
    open fun isEmptyViewEnabled(): Boolean = false

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    open fun setupRecyclerView(recyclerView: RecyclerView) {}

    /** Drops what the page holds for its view; runs when the view goes. */
    open fun release() {
        loadService = null
        swipeRefreshLayout = null
        recyclerView = null
    }

    /** The scope of the loads of further pages, for as long as the view lives. */
    fun loadScope(): CoroutineScope =
        scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main).also { scope = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        val refreshLayout = SwipeRefreshLayout(inflater.context)
        refreshLayout.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        recyclerView = list
        swipeRefreshLayout = refreshLayout
        val service = LoadSir.getDefault().register(refreshLayout) { refresh() }
        loadService = service
        return service.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The page's arguments are read first: setupRecyclerView may use them.
        initArguments()
        val list = recyclerView!!
        list.layoutManager = createLayoutManager()
        list.adapter = adapter
        setupAdapter(adapter)
        setupRecyclerView(list)
        swipeRefreshLayout?.isEnabled = isPullRefreshEnabled()
        swipeRefreshLayout?.setOnRefreshListener { refresh() }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onLazyCreate() {
        super.onLazyCreate()
        createLoadingCallback()
        showLoadingState()
        if (isPreloadEnabled()) refresh()
    }

    override suspend fun reload() {
        val result = getData(1)
        swipeRefreshLayout?.isRefreshing = false
        if (!result.isSuccess || !result.data.isNullOrEmpty() || !isEmptyViewEnabled()) loadService?.showSuccess() else showEmptyState()
        if (result.isSuccess) {
            val items = result.data.orEmpty()
            page = 1
            hasMore = items.isNotEmpty()
            adapter.setItems(items)
        }
    }

    /** Loads the page after the last one shown, unless one is loading or the last was empty. */
    fun loadMore() {
        if (!isPagingEnabled() || !hasMore || loadMoreJob?.isActive == true || refreshJob?.isActive == true) return
        loadMoreJob = loadScope().launch {
            val result = getData(page + 1)
            if (result.isSuccess) {
                val items = result.data.orEmpty()
                page += 1
                hasMore = items.isNotEmpty()
                adapter.setItems(adapter.items + items)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        release()
        scope?.cancel()
        scope = null
    }
}
