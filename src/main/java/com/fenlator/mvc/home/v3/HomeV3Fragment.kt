/*
 * Shows one nav tab's v3 home page as a single RecyclerView whose ConcatAdapter puts the header
 * before the columns from HomeV3Adapter, all inside a SwipeRefreshLayout. State flows one way:
 * HomeV3ViewModel emits HomeV3UiState, render pushes its columns into the adapter, and the
 * adapter's callbacks come back to the handle methods. Those methods report a click event and then
 * route to the player, a browser route, the "more" pages or a router path. Each load goes through
 * refreshForAudienceChange or loadMore, which resolve the audience from the user service when they
 * are called. The time between onResume and onPause is reported as page duration.
 */
package com.fenlator.mvc.home.v3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.offline.entity.OfflineTaskEntity
import app.route.Router
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.common.DarkModeManager
import com.fenlator.main.more.MoreDramaActivity
import com.fenlator.main.more.MoreRankingActivity
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.utils.routeToPlayer
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * The home page of one nav tab (v3): a header with search, sign-in, activity centre and quick
 * entries, then the page's columns from HomeV3ViewModel, refreshed by a swipe and paged at the end
 * of the list. Exposure, clicks and the time on the page are reported.
 */
class HomeV3Fragment : Hilt_HomeV3Fragment() {

    /**
     * Field injection fills these before they are used; currentAudience and the quick-nav login
     * check read userService.
     */
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var darkModeService: DarkModeManager

    /**
     * Scoped to the fragment, so the state survives view recreation and onViewCreated loads only
     * when no page is held yet.
     */
    val viewModel by viewModels<HomeV3ViewModel>()

    /**
     * Read from the arguments in onCreate and sent with every refresh and loadMore of this tab.
     */
    var businessType: Int = 0
    var refreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    lateinit var columnAdapter: HomeV3Adapter
    private var lastAudience: String? = null
    /**
     * Zero means no resume is being timed; onPause reports only when onResume set it.
     */
    private var resumedAt = 0L

    /** A task of the offline page with the time it was read; newest first by its task's updatedAt. */
    data class OfflineHomeTaskSnapshot(val task: OfflineTaskEntity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * A missing argument bundle or key gives business type 0.
         */
        businessType = arguments?.getInt(ARG_BUSINESS_TYPE, 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A new column adapter is made on each onCreateView, so render always fills the adapter of
        // the current view.
        columnAdapter = HomeV3Adapter(
            BannerClickHandler(this), MediaClickHandler(this), MoreClickHandler(this),
            QuickNavClickHandler(this), BannerColorHandler(this),
        )
        val header = XikaHomeHeaderAdapter(
            businessType,
            SearchRouteAction(this),
            { signIn() },
            CenterRouteAction(this),
            { openQuickAction(it) },
        )
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The header comes first, so column positions in the list are offset by the header's
            // items.
            adapter = ConcatAdapter(header, columnAdapter)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires only while scrolling down with no room left below, and may fire on
                    // several scroll events at the bottom; each passes the audience as resolved at
                    // that moment.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        viewModel.loadMore(businessType, VERSION, currentAudience())
                    }
                }
            })
        }
        recyclerView = list
        // The refresh layout is kept in a field so render can stop the spinner when the state says
        // refreshing is over.
        return SwipeRefreshLayout(context).apply {
            addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setOnRefreshListener { onSwipeRefresh(this@HomeV3Fragment) }
            refreshLayout = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting in the view lifecycle scope stops rendering when the view is destroyed,
        // before the view fields are cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { render(it) }
        }
        // Without this check every view recreation would reload the page the view model already
        // holds.
        if (viewModel.uiState.value.page == null) refreshForAudienceChange()
    }

    override fun onResume() {
        super.onResume()
        resumedAt = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Reports the elapsed time; resumed at 10000 ms and paused at 25000 ms gives 15000.
        // Resetting to zero keeps a second pause from reporting again.
        if (resumedAt > 0L) viewModel.reportDuration(VERSION, System.currentTimeMillis() - resumedAt)
        resumedAt = 0L
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view fields are cleared so the fragment holds no view after onDestroyView; render
        // and the scroll helpers use them null-safely.
        refreshLayout = null
        recyclerView = null
    }

    fun currentAudience(): String =
        HomeAudienceResolver.resolve(userService.isSessionActive(), userService.currentUserState().value)

    /** Shows a state: the refresh indicator, the columns, and an error as a toast. */
    fun render(state: HomeV3UiState) {
        // Every emitted state replaces the whole column list and reports an exposure event for
        // each column, with its list position.
        refreshLayout?.isRefreshing = state.refreshing
        columnAdapter.submitColumns(state.columns)
        val error = state.errorMessage ?: state.errorMessageRes?.let { getString(it) }
        // An error is toasted only when no columns remain to show; a text message wins over the
        // resource id.
        if (error != null && state.columns.isEmpty()) ToastUtils.showShort(error)
        viewModel.reportExposure(VERSION, state.columns.mapIndexed { index, column ->
            HomeV3Event(eventType = "exposure", itemType = "column", position = index, columnId = column.columnId,
                columnTitle = column.title, sourceType = column.effectiveSourceType(), businessType = column.businessType)
        })
    }

    /** Loads the page again for the current audience (login state or membership changed). */
    fun refreshForAudienceChange() {
        val audience = currentAudience()
        // The audience is resolved once and both stored and sent, so they always match for this
        // request.
        lastAudience = audience
        viewModel.refresh(businessType, VERSION, audience)
    }

    fun handleBannerClick(banner: HomeV3Banner, column: HomeV3Column, index: Int) {
        viewModel.reportClick(VERSION, HomeV3Event(eventType = "click", itemType = "banner", position = index,
            columnId = column.columnId, bannerId = banner.stableId(), businessType = banner.businessType))
        // Routing goes by priority: an object id opens the player, an "http" or "https" URL opens
        // the browser route, any other non-blank URL is a router path, and otherwise the click is
        // only reported.
        val url = banner.redirectUrl
        val id = banner.redirectObjectIdLong()
        when {
            // The banner's business type is used when set, else the column's.
            id != null -> routeToPlayer(requireContext(), banner.businessType ?: column.businessType, id)
            !url.isNullOrBlank() && url.startsWith("http") -> Router.with(requireContext()).apply {
                path("/pay/browser")
                intent.putExtra("url", url)
                navigate()
            }
            !url.isNullOrBlank() -> openRoute(url)
        }
    }

    fun handleMediaClick(bean: HomeInfoBean, column: HomeV3Column, index: Int) {
        viewModel.reportClick(VERSION, HomeV3Event(eventType = "click", itemType = "media", position = index,
            columnId = column.columnId, columnTitle = column.title, businessId = bean.businessId, businessType = bean.businessType))
        routeToPlayer(requireContext(), bean.businessType, bean.businessId)
    }

    /**
     * Any other moreAction, including none, opens the generic "more" page with the column's
     * endpoint.
     */
    fun handleMoreClick(column: HomeV3Column) {
        // A rank group column or a recommended categories column opens the v3 rankings page.
        if (column.moreAction == "rank_detail" || column.moreAction == "recommend_detail") {
            // Display mode 4 and api version "v3" are passed with the column's action.
            startActivity(Intent(requireContext(), MoreRankingActivity::class.java)
                .putExtra("columnTitle", column.title)
                .putExtra("columnType", column.businessType)
                .putExtra("displayMode", 4)
                .putExtra("apiVersion", "v3")
                .putExtra("moreAction", column.moreAction))
            return
        }
        // A column without an id is sent as 0.
        startActivity(
            Intent(requireContext(), MoreDramaActivity::class.java)
                .putExtra("loadsType", MoreDramaActivity.LOADS_TYPE_MORE)
                .putExtra("businessType", column.businessType)
                .putExtra("columnStr", column.title)
                .putExtra("columnId", column.columnId ?: 0L)
                .putExtra("apiVersion", "v3")
                .putExtra("moreAction", column.moreAction ?: "")
                .putExtra("itemEndpoint", column.itemEndpoint)
        )
    }

    fun handleQuickNavClick(item: HomeV3NavItem, column: HomeV3Column, index: Int) {
        // The click is reported before the login check, so it counts even when the login is
        // abandoned.
        val event = HomeV3Event(eventType = "click", itemType = "quick_nav", position = index, columnId = column.columnId,
            actionType = item.action?.type)
        viewModel.reportClick(VERSION, event)
        // The first set route wins: the action's Android route, then its route, then the item's
        // own; a URL is used only when none is set.
        val route = item.action?.androidRoute ?: item.action?.route ?: item.route
        val open = {
            when {
                !route.isNullOrBlank() -> openRoute(route)
                !item.action?.url.isNullOrBlank() -> Router.with(requireContext()).apply {
                    path("/pay/browser")
                    intent.putExtra("url", item.action?.url)
                    navigate()
                }
            }
        }
        // An entry that requires login waits for checkLogin's onLogin before opening; otherwise it
        // opens at once.
        if (item.requiresLogin() && !userService.isSessionActive()) {
            userService.checkLogin(requireActivity(), onLogin = open)
        } else {
            open()
        }
    }

    /** The header takes the colour of the selected banner, when it has one. */
    fun handleBannerColorChange(banner: Banner) {
        // A banner without a colour leaves the current background in place.
        val color = banner.bgColor ?: return
        recyclerView?.setBackgroundColor(color)
    }

    fun openRoute(path: String) {
        Router.with(requireContext()).path(path).navigate()
    }

    fun openOfflineTask(task: OfflineTaskEntity) {
        // Opens the task's chapter in the player, preferring the offline copy.
        routeToPlayer(requireContext(), task.businessType, task.businessId, task.chapterId, preferOffline = true)
    }

    private fun signIn() {
        // Runs in the fragment's lifecycle scope rather than the view's.
        lifecycleScope.launch {
            runCatching { DiscoverApi.get().postHomeV3SignIn() }
                .onSuccess { response ->
                    if (response.code == 200) HomeV3QuickNavAttribution.reportSignInSuccess(requireContext())
                    // Code 200 also records the sign-in attribution; the server message is shown
                    // either way.
                    ToastUtils.showShort(response.msg)
                }
                .onFailure { if (it is CancellationException) throw it }
                .onFailure { ToastUtils.showShort(it.message) }
        }
    }

    private fun openQuickAction(action: Int) {
        // Action numbers outside 0 to 4 do nothing; 0 and 1 both open the history page.
        when (action) {
            0 -> openRoute("/mine/history")
            1 -> openRoute("/mine/history")
            2 -> openRoute("/mine")
            3 -> openRoute("/offline/cache")
            4 -> openRoute("/customer/service/v3")
        }
    }

    companion object {
        const val ARG_BUSINESS_TYPE = "businessType"
        /**
         * Sent with every load and report from this page.
         */
        const val VERSION = "3.1.92"

        @JvmStatic
        fun newInstance(businessType: Int): HomeV3Fragment = HomeV3Fragment().apply {
            // The business type travels in the arguments, so onCreate can read it again when the
            // fragment is recreated.
            arguments = Bundle().apply { putInt(ARG_BUSINESS_TYPE, businessType) }
        }

        @JvmStatic
        fun onSwipeRefresh(fragment: HomeV3Fragment) {
            // A swipe reloads for the audience as it is now, not the one last stored.
            fragment.refreshForAudienceChange()
        }

        @JvmStatic
        fun onOnlineRetryClick(fragment: HomeV3Fragment, view: View?) {
            fragment.refreshForAudienceChange()
        }

        /** Once the banner chrome is laid out, the list is scrolled back to the top. */
        @JvmStatic
        fun onBannerChromeSynced(fragment: HomeV3Fragment) {
            // Position 0 is the header, so the list returns to its very top.
            fragment.recyclerView?.scrollToPosition(0)
        }

        /** The offline notice's retry loads the page again. */
        @JvmStatic
        fun onOfflineRetryClick(fragment: HomeV3Fragment, view: View?) {
            fragment.refreshForAudienceChange()
        }

        /** The offline cache entry: opens the offline cache page. */
        @JvmStatic
        fun onOfflineCacheClick(fragment: HomeV3Fragment, view: View) {
            // Action 3 is the offline cache route in openQuickAction.
            fragment.openQuickAction(3)
        }
    }
}
