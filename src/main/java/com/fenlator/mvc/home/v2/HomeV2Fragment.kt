/*
 * Shows a home page made of a banner carousel, a vertical list of content columns and a
 * member-tips bar, all for the business type given in the arguments. refreshData asks the view
 * model for data, passing the business type and the current audience. A collector on uiState,
 * active while the view is STARTED, picks the banners and turns each remaining column into a
 * HomeColumnListBean for the adapter. A second collector on user state redraws the member tips and
 * reloads when the audience has changed since the last request. loaded, shouldLoad and
 * lastAudience decide when loads run, and binding is null whenever no view exists.
 */
package com.fenlator.mvc.home.v2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener2.DispatchingListener
import com.blankj.utilcode.util.SizeUtils
import com.fenlator.R
import com.fenlator.databinding.FragmentHomeItemV2Binding
import com.fenlator.main.more.MoreDramaActivity
import com.fenlator.main.more.MoreRankingActivity
import com.fenlator.mvc.account.auth.AuthGate
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.detail.waqu.DetailScrollListener
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeColumnGroupBean
import com.fenlator.mvc.home.bean.HomeColumnListBean
import com.fenlator.mvc.home.bean.HomeMemberInfoBean
import com.fenlator.mvc.home.v3.HomeAudienceResolver
import com.fenlator.mvc.home.v3.HomeV3Banner
import com.fenlator.mvc.home.v3.HomeV3ViewModel
import homebanner.HomeBannerAdapter
import homecolumn.HomeColumnAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listrefresh.refreshListData
import membertips.MemberTipsHelper
import app.dispatch2.TaskRunnable3
import app.route.Router
import java.text.ParseException
import java.text.SimpleDateFormat
import javax.inject.Inject

class HomeV2Fragment : HomeV2PageFragment() {
    /**
     * Set in onViewCreated and cleared in onDestroyView; callbacks read it through a null check so
     * they stop once the view is gone.
     */
    private var binding: FragmentHomeItemV2Binding? = null
    val viewModel: HomeV3ViewModel by viewModels()
    private val v3Adapter = HomeColumnAdapter()
    /**
     * The banners last given to the carousel, replaced on each uiState emission.
     */
    var banners: List<BannerDataBean> = emptyList()
    /**
     * Becomes true when onViewCreated starts the first full load and false again in onDestroyView,
     * so a recreated view loads once more; audience reloads are skipped until it is true.
     */
    var loaded = false
    /**
     * Audience sent with the latest refresh; the user-state collector compares against it to spot
     * a change such as logging in or out.
     */
    private var lastAudience: String? = null
    /**
     * Must already be true when onViewCreated runs for the first load to start there, and it also
     * gates audience reloads.
     */
    var shouldLoad = false
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var authHelper: AuthGate

    /**
     * Defaults to 1 when the key is absent; requireArguments throws if the fragment has no
     * arguments bundle.
     */
    val businessType: Int get() = requireArguments().getInt("business_type", 1)

    /**
     * Resetting loaded and lastAudience makes the next view creation load afresh instead of
     * keeping the old state.
     */
    override fun onDestroyView() {
        binding?.homeUnit?.adapter = null
        binding = null
        loaded = false
        lastAudience = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Returns the page to the top on every resume.
        binding?.homeScroll?.scrollTo(0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentHomeItemV2Binding.bind(view).also { this.binding = it }
        binding.homeUnit.layoutManager = LinearLayoutManager(requireContext())
        binding.homeUnit.adapter = v3Adapter
        binding.homeUnit.isNestedScrollingEnabled = false
        binding.homeUnit.setHasFixedSize(false)
        v3Adapter.fragmentManager = childFragmentManager
        v3Adapter.columnActionHandler = object : HomeColumnActionListener {
            // Swapping a batch reloads the whole page without the edit-mode clearing of a full
            // refresh.
            override fun onChangeBatch(column: HomeColumnListBean) { refreshData(false) }
            override fun onMore(column: HomeColumnListBean) {
                // A null or non-positive column type falls back to the page type, e.g. columnType
                // 0 with business_type 2 gives 2.
                val resolvedColumnType = column.columnType?.takeIf { it > 0 } ?: businessType
                // rank_cluster and personalized_category open the ranking screen, and only
                // rank_cluster also passes columnId; every other source type opens the drama list.
                when (column.sourceType) {
                    "rank_cluster" -> {
                        startActivity(Intent(requireContext(), MoreRankingActivity::class.java)
                            .putExtra("columnTitle", column.title ?: getString(R.string.ranking))
                            .putExtra("columnType", resolvedColumnType)
                            .putExtra("columnId", column.columnId ?: 0L)
                            .putExtra("displayMode", 4)
                            .putExtra("apiVersion", "v3")
                            .putExtra("moreAction", "rank_detail"))
                    }
                    "personalized_category" -> {
                        startActivity(Intent(requireContext(), MoreRankingActivity::class.java)
                            .putExtra("columnTitle", column.title ?: getString(R.string.recommended))
                            .putExtra("columnType", resolvedColumnType)
                            .putExtra("displayMode", 4)
                            .putExtra("apiVersion", "v3")
                            .putExtra("moreAction", "recommend_detail"))
                    }
                    else -> {
                        startActivity(Intent(requireContext(), MoreDramaActivity::class.java)
                            .putExtra("loadsType", 2)
                            .putExtra("columnType", resolvedColumnType)
                            .putExtra("businessType", resolvedColumnType)
                            .putExtra("columnStr", column.title.orEmpty())
                            .putExtra("columnId", column.columnId ?: 0L)
                            .putExtra("apiVersion", "v3")
                            .putExtra("moreAction", column.moreAction?.takeIf { it.isNotBlank() } ?: "more")
                            .putExtra("itemEndpoint", column.itemEndpoint.orEmpty()))
                    }
                }
            }
        }
        // Pull-to-refresh asks for a full refresh.
        binding.homeRefresh.setOnRefreshListener {
            refreshData(true)
        }
        // The tap goes through the login gate, with VipPurchaseAction as the action handed to it.
        binding.homeTipsClick.setOnClickListener { authHelper.requireLogin(requireContext(), VipPurchaseAction(this)) }
        // Draws the tips once from the current user state before the user-state collector emits.
        updateMemberTips()
        binding.homeUp.setOnClickListener { binding.homeScroll.scrollTo(0, 0) }
        binding.homeScroll.isNestedScrollingEnabled = false
        binding.homeScroll.setOnScrollChangeListener(DetailScrollListener(binding, this, 1))
        binding.homeBanner.apply {
            setIndicatorSliderGap(SizeUtils.dp2px(6.0f))
            setAutoPlay(true)
            setIndicatorVisibility(0)
            setIndicatorSliderColor(ContextCompat.getColor(this@HomeV2Fragment.requireContext(), R.color.fff9cb91), ContextCompat.getColor(this@HomeV2Fragment.requireContext(), R.color.ff62566a))
            val viewLifecycle = viewLifecycleOwner.lifecycle
            // The carousel observes the view's lifecycle rather than the fragment's, so it follows
            // each view creation and destruction.
            viewLifecycle.addObserver(this)
            setLifecycleRegistry(viewLifecycle)
            setCanLoop(true)
            setUserInputEnabled(true)
            setRevealWidth(this@HomeV2Fragment.resources.getDimensionPixelOffset(R.dimen.dp_us_350))
            setPageStyle(2)
            setAdapter(HomeBannerAdapter())
            setOnPageClickListener(DispatchingListener(10, this@HomeV2Fragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it reaches
            // STARTED again; collectLatest drops work on a state once a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { state ->
                    val activeBinding = this@HomeV2Fragment.binding ?: return@collectLatest
                    // In edit mode the refresh spinner is never shown.
                    activeBinding.homeRefresh.isRefreshing = !resources.getBoolean(R.bool.editMode) && state.refreshing
                    val bannerColumn = state.columns.firstOrNull { it.effectiveSourceType() == "banner_carousel" && it.bannerData.isNotEmpty() }
                    val bannerCandidates = state.page?.banners.orEmpty().mapNotNull { it.toBannerData() }
                    // Page-level banners win, and column banners are used only when the page
                    // yields none. Entries without an image are dropped, e.g. two page banners
                    // with one blank image show one banner and the column is ignored.
                    banners = bannerCandidates.ifEmpty { bannerColumn?.bannerData.orEmpty().mapNotNull { it.toBannerData() } }
                    // Without banners the carousel is hidden, except in edit mode, where it stays
                    // visible.
                    activeBinding.homeBanner.setVisibility(if (!resources.getBoolean(R.bool.editMode) && banners.isEmpty()) View.GONE else View.VISIBLE)
                    if (banners.isNotEmpty()) activeBinding.homeBanner.create(banners)
                    // The chosen banner column is removed by identity so it is not listed twice,
                    // and search_entry and quick_nav columns are skipped.
                    val columnList = state.columns.filterNot { it === bannerColumn }.mapNotNull { column ->
                        val sourceType = column.effectiveSourceType()
                        if (sourceType == "search_entry" || sourceType == "quick_nav") return@mapNotNull null
                        val bannerCandidates = column.bannerData.mapNotNull { it.toBannerData() }
                        // Rank and personalized columns flatten the data of their groups; other
                        // types use effectiveItems.
                        val itemsList = when (sourceType) {
                            "rank_cluster" -> column.rankData.flatMap { it.data }
                            "personalized_category" -> column.recommendData.flatMap { it.data }
                            else -> column.effectiveItems()
                        }
                        // Only groups with a non-blank title are kept, and a non-positive group
                        // business type falls back to the page type.
                        val groups = when (sourceType) {
                            "rank_cluster" -> column.rankData.mapNotNull { group ->
                                val title = group.title?.takeIf(String::isNotBlank) ?: return@mapNotNull null
                                HomeColumnGroupBean(title, group.businessType.takeIf { it > 0 } ?: businessType, group.data)
                            }
                            "personalized_category" -> column.recommendData.mapNotNull { group ->
                                val title = group.categoryName?.takeIf(String::isNotBlank) ?: return@mapNotNull null
                                HomeColumnGroupBean(title, group.businessType.takeIf { it > 0 } ?: businessType, group.data)
                            }
                            else -> emptyList()
                        }
                        // A column with neither items nor banners is left out.
                        if (itemsList.isEmpty() && bannerCandidates.isEmpty()) return@mapNotNull null
                        // banner_strip always gets 6, whatever the column asks for. Otherwise a
                        // column value in 1..6 is used, and a type default applies when it is
                        // outside that range, e.g. displayMode 7 on a rank_cluster gives 4 while
                        // displayMode 2 gives 2.
                        val displayMode = when {
                            sourceType == "banner_strip" -> 6
                            column.displayMode?.let { it in 1..6 } == true -> column.displayMode
                            sourceType == "rank_cluster" -> 4
                            sourceType == "personalized_category" -> 5
                            else -> 3
                        }
                        HomeColumnListBean(
                            bannerData = ArrayList(bannerCandidates),
                            columnId = column.columnId,
                            columnType = column.businessType.takeIf { it > 0 } ?: businessType,
                            data = itemsList,
                            displayMode = displayMode,
                            orderNum = column.orderNum?.toLong(),
                            subTitle = column.subTitle,
                            title = column.title,
                            mobileTypeLimit = 2,
                            typeLimit = column.typeLimit ?: column.itemLimit,
                            isChangeBatch = true,
                            moreType = column.moreType ?: 1,
                            isMore = true,
                            isHomeView = true,
                            sourceType = sourceType,
                            moreAction = column.moreAction,
                            itemEndpoint = column.itemEndpoint,
                            groups = groups
                        )
                    }
                    v3Adapter.items.clear()
                    v3Adapter.refreshListData(columnList, -1, true)
                    // Posted, so it runs from the list's message queue after this update rather
                    // than inside it.
                    activeBinding.homeUnit.post(TaskRunnable3(8, activeBinding))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This collector is not limited to STARTED, so user changes also arrive while the view
            // is stopped; it reloads only after the first load, with shouldLoad set and a changed
            // audience.
            userService.currentUserState().collectLatest { _ ->
                updateMemberTips()
                val audience = currentAudience()
                if (loaded && shouldLoad && audience != lastAudience) {
                    refreshData(false)
                }
            }
        }

        if (shouldLoad && !loaded && isAdded) {
            // loaded is set before the request so a repeated onViewCreated path does not start a
            // second initial load.
            loaded = true
            refreshData(true)
        }
    }

    /**
     * A full refresh in edit mode empties the list first. lastAudience is stored before the
     * request so the user-state collector compares against what was actually requested.
     */
    fun refreshData(fullRefresh: Boolean) {
        if (fullRefresh && resources.getBoolean(R.bool.editMode)) {
            v3Adapter.items.clear()
            v3Adapter.submitList(emptyList())
        }
        val audience = currentAudience()
        lastAudience = audience
        viewModel.refresh(businessType = businessType, version = "3.1.92", audience = audience)
    }

    /**
     * Identity is 0 without a session and 1 when a session exists but no user value is present.
     * The SVIP time takes a positive timestamp first, else parses the text with the default locale
     * and time zone, and an unparseable or missing value gives 0.
     */
    fun updateMemberTips() {
        val activeBinding = binding ?: return
        val session = userService.isSessionActive()
        val user = userService.currentUserState().value
        MemberTipsHelper.showMemberTips(activeBinding.homeTips, activeBinding.homeTipsClick, HomeMemberInfoBean(
            identity = if (session) user?.identity ?: 1 else 0,
            svipValidTime = user?.svipValidTimestamp?.takeIf { it > 0L }
                ?: user?.svipValidTime?.takeIf { it.isNotBlank() }?.let {
                    try {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(it).time
                    } catch (e: ParseException) {
                        0L
                    }
                } ?: 0L
        ))
    }

    fun currentAudience(): String {
        // Combines whether a session is active with the current user value, so the result changes
        // when either changes.
        return HomeAudienceResolver.resolve(userService.isSessionActive(), userService.currentUserState().value)
    }

    /**
     * Returns null when the image is blank. bannerId is null when stableId is not numeric, and a
     * null business type falls back to the page's.
     */
    fun HomeV3Banner.toBannerData(): BannerDataBean? {
        val imageUrl = image().takeIf { it.isNotBlank() } ?: return null
        return BannerDataBean(
            bannerId = stableId().toLongOrNull(),
            businessType = businessType ?: this@HomeV2Fragment.businessType,
            imgUrl = imageUrl,
            redirectObjectId = redirectObjectIdLong(),
            redirectType = redirectType,
            redirectUrl = redirectUrl,
            title = title,
            type = 1
        )
    }

    /**
     * Opens the VIP purchase route with showType svip; the fragment must still be attached when
     * invoke runs, since requireContext throws otherwise.
     */
    class VipPurchaseAction(private val fragment: HomeV2Fragment) : Function0<Unit> {
        override fun invoke() {
            val request = Router.build(fragment.requireContext())
            request.path("/buy/vip")
            request.intent.putExtra("showType", "svip")
            request.navigate()
        }
    }

    /** The login gate of the page's member actions, as [authHelper]. */
    val authGate: AuthGate
        get() = authHelper
}
