/*
 * Shows a ranking page in which top navigation tabs pick a business type (columnType), a tab list
 * picks one group, and a vertical list shows that group's items. Depending on intent extras, it
 * runs one of four requests on a DramaViewModel3 that it owns: a hot list for a time window,
 * recommend categories, v3 rank groups or the plain ranking data. Group responses become
 * RankingColumn entries in columnBean, and renderGroups turns them into tabs. switchData then
 * copies the selected group's items into the list adapter, while the hot list fills the adapter
 * straight from its response. initView reads the extras and builds the tabs, then createObserver
 * subscribes and starts the first load; the companion functions give outside callers the same
 * handling as those observers.
 */
package com.fenlator.main.more

import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.requestNoCheck
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import badge.UiUtils
import com.fenlator.databinding.ActivityMoreRankingBinding
import com.fenlator.databinding.ViewMenuBarBinding
import com.fenlator.main.account.KindPredicate
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.DramaViewModel3
import com.fenlator.mvc.drama.HomeRankDataBlock
import com.fenlator.mvc.drama.homeV3RanksCoroutine
import com.fenlator.mvc.drama.homeV3RecommendCategoriesCoroutine
import com.fenlator.mvc.drama.HotReadListBlock
import com.fenlator.mvc.home.bean.HomeColumnListBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.home.bean.HomeRankingBean
import com.fenlator.mvc.home.bean.RecommendCateDataBean
import com.fenlator.mvc.home.v3.HomeV3RankGroup
import com.fenlator.mvc.home.v3.HomeV3RankGroupsResponse
import com.fenlator.mvc.home.v3.HomeV3RecommendCategoriesResponse
import com.fenlator.utils.openPlayer
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import app.network.auth.SpacingItemDecoration
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.cancel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import nav.NavItem
import rankinglist.RankingAdapter
import app.settings.AppSettings

@AndroidEntryPoint
class MoreRankingActivity : Hilt_MoreRankingActivity<BaseViewModel, ActivityMoreRankingBinding>() {

    /**
     * Pairs a string resource used as a time tab's title with the key sent as the time dimension
     * of the hot list request.
     */
    class HotTimeOption(
        val titleResId: Int,
        val timeKey: String
    )

    /**
     * Injected by Hilt; the item click checks the session on it before opening an item.
     */
    @Inject
    lateinit var userService: UserService

    /**
     * Built directly rather than through a view model provider, so onDestroy cancels its scope by
     * hand.
     */
    private val moreRequest = DramaViewModel3()
    /**
     * Rows use the given layout resource; the two registered child view ids are the only views
     * whose taps reach clickListener. initView sets isHotMode again from the intent, so the true
     * set here is only the starting value.
     */
    private val moreRankingAdapter = RankingAdapter(
        2131558519,
        0
    ).apply {
        isHotMode = true
        addChildClickViewId(2131363313)
        addChildClickViewId(2131363315)
    }

    /**
     * Set only when v2ExactMode is true; renderV2Tabs returns early while it is null.
     */
    private var v2TabLayout: TabLayout? = null
    private val tabAdapter = SelectableListAdapter()
    /**
     * Fixed false, so initView takes the RecyclerView tab list path; isV3RankDetail also returns
     * true whenever this flag is true.
     */
    private val v2ExactMode = false

    /**
     * Business type sent with every request; initTopTab selects the nav tab whose business type
     * equals it, and group conversions fall back to it.
     */
    private var columnType = 0
    private var displayMode = 4
    private var moreAction = ""
    private var apiVersion = ""
    /**
     * In hot mode this indexes HOT_TIME_OPTIONS; otherwise it indexes columnBean, and openItem and
     * switchData check it against that list's size.
     */
    private var curIndex = 0
    /**
     * pageNum and pageSize are used only by the hot list request, and no code here changes them.
     */
    private var pageNum = 1
    private var pageSize = 30
    private var hotRankingMode = false
    /**
     * Set at the end of createObserver, so the v2 tab listener does not start a hot load before
     * any observer can receive it.
     */
    private var observersReady = false

    /**
     * Shared by the observers, the tab adapter (renderGroups passes it to setData) and openItem;
     * every group response clears it before refilling it.
     */
    private var columnBean = LinkedList<RankingColumn>()
    private var navList: MutableList<NavItem> = LinkedList()

    override fun onDestroy() {
        super.onDestroy()
        // No ViewModelStore owns the request view model, so its requests are cancelled here.
        moreRequest.viewModelScope.cancel()
    }

    /**
     * Group responses clear and refill columnBean and then call renderGroups; the recommend list
     * response fills the adapter directly. The first load starts only after all four observers are
     * attached.
     */
    override fun createObserver() {
        moreRequest.homeRankingData.observe(this) { state ->
            parseState(state) { bean: HomeRankingBean ->
                columnBean.clear()
                columnBean.addAll(toMoreGroups(bean.rows))
                renderGroups()
            }
        }
        moreRequest.recommendCategoriesData.observe(this) { state ->
            parseState(state) { bean: HomeV3RecommendCategoriesResponse ->
                columnBean.clear()
                // A code other than 200 or missing data leaves columnBean empty, and renderGroups
                // still runs so the old tabs are cleared.
                if (bean.code == 200 && bean.data != null) {
                    columnBean.addAll(toRecommendGroups(bean.data.rows))
                }
                renderGroups()
            }
        }
        moreRequest.rankGroupsData.observe(this) { state ->
            parseState(state) { bean: HomeV3RankGroupsResponse ->
                columnBean.clear()
                if (bean.code == 200 && bean.data != null) {
                    columnBean.addAll(toV3RankGroups(bean.data.rows))
                }
                renderGroups()
            }
        }
        moreRequest.recommendListData.observe(this) { state ->
            parseState(state) { bean: HomeListBean ->
                val rows = bean.rows
                moreRankingAdapter.setData(rows ?: LinkedList())
                // The empty view is shown for null or empty rows, and hidden otherwise.
                mDatabind.moreEmpty.visibility = if (rows != null && rows.isNotEmpty()) View.GONE else View.VISIBLE
                mDatabind.moreList.scrollToPosition(0)
            }
        }
        observersReady = true
        loadRankData()
    }

    /**
     * Runs before createObserver: it reads the extras, builds the tabs and the list, and in hot
     * mode fills columnBean with the time tabs.
     */
    override fun initView(bundle: Bundle?) {
        var columnTitle = intent.getStringExtra("columnTitle")
        // Compares without case, so "HOT" also selects hot mode, while a missing extra gives
        // false.
        hotRankingMode = RANKING_MODE_HOT.equals(intent.getStringExtra("rankingMode"), true)
        if (columnTitle == null || columnTitle.isEmpty()) {
            // A missing or empty title falls back to one of two string resources, chosen by mode.
            columnTitle = getString(if (hotRankingMode) 2131952686 else 2131952673)
        }
        if (v2ExactMode) {
            mDatabind.moreMenu.setMaxTitle(columnTitle)
            findViewById<TextView>(2131363249).setTextColor(
                ContextCompat.getColor(this, com.fenlator.baselib.R.color.color_principal)
            )
        } else {
            mDatabind.moreMenu.apply {
                applyTheme()
                (binding as ViewMenuBarBinding).menuMaxTitle.setTextSize(18F)
                setMaxTitle(columnTitle)
            }
        }
        // Without extras, columnType is 1 and displayMode is 4.
        columnType = intent.getIntExtra("columnType", 1)
        displayMode = intent.getIntExtra("displayMode", 4)
        moreAction = intent.getStringExtra("moreAction") ?: ""
        apiVersion = intent.getStringExtra("apiVersion") ?: ""
        if (v2ExactMode) {
            v2TabLayout = findViewById(2131363325)
            // In hot mode a tab change reloads data for the new time window; otherwise it only
            // swaps in the already loaded group.
            v2TabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) = Unit

                override fun onTabSelected(tab: TabLayout.Tab) {
                    curIndex = tab.position
                    if (hotRankingMode) {
                        if (observersReady) {
                            loadRankData()
                        }
                    } else if (columnBean.isNotEmpty()) {
                        switchData()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            })
        } else {
            // Builds the navigation tabs before hot mode replaces columnBean, so the nav selection
            // uses the columnType read above.
            initTopTab()
            findViewById<RecyclerView>(2131363325).apply {
                layoutManager = LinearLayoutManager(
                    this@MoreRankingActivity,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter = tabAdapter
                // Tab rows report taps through this lambda, which goes to onTabSelectedAt.
                tabAdapter.listener = { position, column -> onTabSelectedAt(position, column) }
            }
        }
        UiUtils.addItemDecorationOnce(mDatabind.moreList, SpacingItemDecoration(
            this,
            1,
            20,
            v2ExactMode
        ))
        mDatabind.moreList.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        mDatabind.moreList.adapter = moreRankingAdapter
        // Hot mode builds the time tabs, using the "timeDimension" extra to choose the first
        // selection.
        if (hotRankingMode) {
            moreRankingAdapter.isHotMode = true
            moreRankingAdapter.notifyDataSetChanged()
            initHotTimeTabs(intent.getStringExtra("timeDimension"))
        } else {
            moreRankingAdapter.isHotMode = false
            moreRankingAdapter.notifyDataSetChanged()
        }
        moreRankingAdapter.childClickListener = clickListener
    }

    /**
     * Prefers pageValue parsed as an integer, then numericValue, then 1. For example, pageValue
     * "3" gives 3, pageValue "x" with numericValue 2 gives 2, and a null nav gives 1.
     */
    private fun getBusinessTypeByNav(nav: NavItem?): Int = (nav?.pageValue?.toIntOrNull() ?: nav?.numericValue) ?: 1

    /**
     * While no session is active, checkLogin gets a callback that runs this same listener again
     * with the same position, so the click repeats once login finishes and reaches openItem if the
     * session is then active.
     */
    private val clickListener: OnItemChildClickListener = OnItemChildClickListener { _, _, position ->
        if (!userService.isSessionActive()) {
            // Retry the click once the user has signed in
            userService.checkLogin(this, false, null) {
                this@MoreRankingActivity.clickListener.onItemChildClick(
                    moreRankingAdapter,
                    mDatabind.moreList,
                    position
                )
            }
        } else {
            openItem(position)
        }
    }

    /**
     * Builds one group per time option, each with an empty item list, because hot items come from
     * the request and not from the groups. A key that matches none of the options, or a null key,
     * selects index 0; "thisweek" selects index 2. No load happens here; createObserver loads
     * later using curIndex.
     */
    private fun initHotTimeTabs(initialTimeDimension: String?) {
        columnBean.clear()
        var selectedIndex = 0
        for (i in HOT_TIME_OPTIONS.indices) {
            val option = HOT_TIME_OPTIONS[i]
            columnBean.add(RankingColumn(
                getString(option.titleResId),
                columnType,
                LinkedList()
            ))
            if (option.timeKey.equals(initialTimeDimension, ignoreCase = true)) {
                selectedIndex = i
            }
        }
        curIndex = selectedIndex
        if (v2ExactMode) {
            renderV2Tabs(selectedIndex)
        } else {
            tabAdapter.setData(columnBean)
            // Both the previously selected row and the new one are redrawn, so the old highlight
            // is cleared.
            val oldSelectedIndex = tabAdapter.selectedIndex
            tabAdapter.selectedIndex = selectedIndex
            tabAdapter.notifyItemChanged(oldSelectedIndex)
            tabAdapter.notifyItemChanged(selectedIndex)
        }
    }

    private fun initTopTab() {
        // Starts from the app's navigation list, or from an empty list when none is stored.
        navList = AppSettings.navList as MutableList<NavItem>? ?: LinkedList()
        if (navList.isEmpty()) {
            navList = LinkedList()
        }
        // Drops the nav items matched by KindPredicate(1) before building tabs, so tab positions
        // line up with navList indexes.
        navList.removeIf(KindPredicate(1))
        var preSelectedIndex = 0
        for (i in 0 until navList.size) {
            val nav = navList[i]
            mDatabind.topTab.addTab(mDatabind.topTab.newTab().apply {
                text = nav.title
                tag = nav.id
            })
            // The loop keeps going after a match, so if several navs share the business type, the
            // last one is preselected.
            if (getBusinessTypeByNav(nav) == columnType) {
                preSelectedIndex = i
            }
        }
        if (mDatabind.topTab.tabCount > 0) {
            // The listener is attached only after this selection, so the initial selection does
            // not trigger a load.
            mDatabind.topTab.selectTab(mDatabind.topTab.getTabAt(preSelectedIndex), true)
        }
        mDatabind.topTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) = Unit

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // Reloads only when the business type actually changes; hot mode keeps its time
                // window in curIndex, while other modes return to the first group.
                if (position in 0 until navList.size) {
                    val businessType = getBusinessTypeByNav(navList[position])
                    if (businessType != columnType) {
                        columnType = businessType
                        if (!hotRankingMode) {
                            curIndex = 0
                        }
                        loadRankData()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        })
    }

    private fun isRecommendDetail(): Boolean = "recommend_detail" == moreAction

    /**
     * && binds tighter than ||, so this is v2ExactMode, or else apiVersion "v3" together with
     * moreAction "rank_detail".
     */
    private fun isV3RankDetail(): Boolean = v2ExactMode || apiVersion == "v3" && moreAction == "rank_detail"

    /**
     * Moves the highlight in the tab list; in hot mode the tab is a time window that needs a new
     * request, otherwise its items are already in columnBean.
     */
    private fun onTabSelectedAt(position: Int, column: RankingColumn) {
        curIndex = position
        val oldSelectedIndex = tabAdapter.selectedIndex
        tabAdapter.selectedIndex = position
        tabAdapter.notifyItemChanged(oldSelectedIndex)
        tabAdapter.notifyItemChanged(position)
        if (hotRankingMode) {
            loadRankData()
        } else {
            switchData()
        }
    }

    /**
     * Empties the list and hides the empty view before each request, then picks one request by
     * mode: hot, recommend detail, v3 rank detail, or the plain ranking data.
     */
    private fun loadRankData() {
        mDatabind.moreEmpty.visibility = View.GONE
        moreRankingAdapter.setData(LinkedList())
        if (hotRankingMode) {
            // Clamps curIndex into the option range, so 9 gives index 5 ("lastMonth") and -1 gives
            // index 0 ("today").
            val option = HOT_TIME_OPTIONS[Math.max(
                0,
                Math.min(curIndex, HOT_TIME_OPTIONS.size - 1)
            )]
            moreRequest.request(
                { HotReadListBlock(columnType, option.timeKey, pageNum, pageSize) },
                moreRequest.recommendListData
            )
        } else if (isRecommendDetail()) {
            // Each group mode clears the groups and the tabs first, so tabs from an earlier
            // business type are not shown while the request runs.
            columnBean.clear()
            tabAdapter.setData(LinkedList())
            moreRequest.requestNoCheck(
                { homeV3RecommendCategoriesCoroutine(
                    columnType,
                    5,
                    1,
                    300) },
                moreRequest.recommendCategoriesData
            )
        } else if (isV3RankDetail()) {
            columnBean.clear()
            tabAdapter.setData(LinkedList())
            moreRequest.requestNoCheck(
                { homeV3RanksCoroutine(columnType, 1, 300, 0L) },
                moreRequest.rankGroupsData
            )
        } else {
            columnBean.clear()
            tabAdapter.setData(LinkedList())
            moreRequest.request(
                { HomeRankDataBlock(columnType, true, 1, 300) },
                moreRequest.homeRankingData
            )
        }
    }

    /**
     * Opens the player for the tapped row, using the item's own business type when it is above
     * zero.
     */
    private fun openItem(position: Int) {
        val item = moreRankingAdapter.data[position]
        // Uses the selected group's type, or columnType in hot mode or when curIndex is outside the groups.
        val actualType = if (!hotRankingMode && curIndex in 0 until columnBean.size) columnBean[curIndex].type else columnType
        val resolvedType = if (v2ExactMode) {
            item.businessType
        } else {
            item.businessType.takeIf { it > 0 } ?: actualType
        }
        openPlayer(this, resolvedType, item.businessId)
    }

    /**
     * Redraws the tabs from columnBean and always selects the first group, so an earlier tab
     * choice is not kept across reloads. With no groups, only the tabs change, and the list stays
     * as loadRankData left it.
     */
    private fun renderGroups() {
        if (v2ExactMode) {
            renderV2Tabs(0)
        } else {
            tabAdapter.setData(columnBean)
        }
        if (columnBean.isNotEmpty()) {
            curIndex = 0
            if (!v2ExactMode) {
                val oldSelectedIndex = tabAdapter.selectedIndex
                tabAdapter.selectedIndex = 0
                tabAdapter.notifyItemChanged(oldSelectedIndex)
                tabAdapter.notifyItemChanged(0)
            }
            switchData()
        }
    }

    /**
     * Rebuilds the v2 tabs from columnBean, adding them unselected and then selecting one clamped
     * index; with 6 tabs, a selectedIndex of 8 selects tab 5 and sets curIndex to 5.
     */
    private fun renderV2Tabs(selectedIndex: Int) {
        val tabLayout = v2TabLayout ?: return
        tabLayout.removeAllTabs()
        for (tabColumn in columnBean) {
            tabLayout.addTab(tabLayout.newTab().apply {
                text = tabColumn.title
                tag = tabColumn.type
            }, false)
        }
        if (tabLayout.tabCount > 0) {
            curIndex = Math.max(0, Math.min(selectedIndex, tabLayout.tabCount - 1))
            tabLayout.selectTab(tabLayout.getTabAt(curIndex), true)
        }
    }

    /**
     * Shows the items of group curIndex and scrolls to the top; an index outside columnBean leaves
     * the list unchanged.
     */
    private fun switchData() {
        if (curIndex in 0 until columnBean.size) {
            moreRankingAdapter.data.clear()
            moreRankingAdapter.setData(columnBean[curIndex].items)
            mDatabind.moreList.scrollToPosition(0)
        }
    }

    /**
     * A null list gives no groups; a group without its own columnType takes the page's columnType
     * before duplicates are removed.
     */
    private fun toMoreGroups(list: List<HomeColumnListBean>?): List<RankingColumn> {
        val result = LinkedList<RankingColumn>()
        if (list == null) {
            return result
        }
        for (bean in list) {
            result.add(RankingColumn(
                bean.title,
                bean.columnType ?: columnType,
                bean.data
            ))
        }
        return deduplicateGroups(result)
    }

    /**
     * Unlike the other two conversions, the result is returned without deduplicateGroups, so
     * groups with duplicate or empty names are kept.
     */
    private fun toRecommendGroups(list: List<RecommendCateDataBean>?): List<RankingColumn> {
        val result = LinkedList<RankingColumn>()
        if (list == null) {
            return result
        }
        for (bean in list) {
            result.add(RankingColumn(
                bean.categoryName,
                bean.businessType ?: columnType,
                bean.data
            ))
        }
        return result
    }

    private fun toV3RankGroups(list: List<HomeV3RankGroup>?): List<RankingColumn> {
        val result = LinkedList<RankingColumn>()
        if (list == null) {
            return result
        }
        for (bean in list) {
            // Skips groups whose title is null or contains only whitespace or control characters.
            if (bean.title == null || bean.title.trim { it <= ' ' }.isEmpty()) {
                continue
            }
            result.add(RankingColumn(
                bean.title,
                if (bean.businessType > 0) bean.businessType else columnType,
                bean.data
            ))
        }
        return deduplicateGroups(result)
    }

    /** The list's item click as the action run after login (MoreRankingActivityAction) holds it. */
    class RankingClickHandler(@JvmField val activity: MoreRankingActivity)

    /**
     * Static entry points let outside callers drive the same handling as the observers and the tab
     * and item clicks.
     */
    companion object {
        /** Opens the list item at position, as the item click does. */
        @JvmStatic
        fun openItemAt(activity: MoreRankingActivity, position: Int) = activity.openItem(position)

        /** Entry point of ChangeObserver kind 5: the recommend list result, shown as createObserver does. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleListError(activity: MoreRankingActivity, resultState: resource.ResourceState<*>) =
            parseState(resultState as resource.ResourceState<HomeListBean>) { bean ->
                val rows = bean.rows
                // Same handling as the recommend list observer: null rows show an empty list
                // together with the empty view.
                activity.moreRankingAdapter.setData(rows ?: LinkedList())
                activity.mDatabind.moreEmpty.visibility = if (rows != null && rows.isNotEmpty()) View.GONE else View.VISIBLE
                activity.mDatabind.moreList.scrollToPosition(0)
            }

        /** Entry point of HomeUnitCallback type 3: the recommend categories replace the groups. */
        @JvmStatic
        fun onRecommendCategoriesLoaded(activity: MoreRankingActivity, bean: HomeV3RecommendCategoriesResponse): Any {
            activity.columnBean.clear()
            if (bean.code == 200 && bean.data != null) {
                activity.columnBean.addAll(activity.toRecommendGroups(bean.data.rows))
            }
            // renderGroups returns Unit, which is what this Any result carries.
            return activity.renderGroups()
        }

        private const val RANKING_MODE_HOT = "hot"

        /** A loaded recommend list, shown as the page's own observer shows it. */
        @JvmStatic
        fun bridgeHomeList(activity: MoreRankingActivity, bean: HomeListBean): Any? {
            val rows = bean.rows
            activity.moreRankingAdapter.setData(rows ?: LinkedList())
            activity.mDatabind.moreEmpty.visibility = if (rows != null && rows.isNotEmpty()) View.GONE else View.VISIBLE
            activity.mDatabind.moreList.scrollToPosition(0)
            return null
        }

        /**
         * The array order fixes the time tab positions 0 to 5, which are the values curIndex takes
         * in hot mode.
         */
        private val HOT_TIME_OPTIONS: Array<HotTimeOption> = arrayOf(
            HotTimeOption(2131952687, "today"),
            HotTimeOption(2131952688, "yesterday"),
            HotTimeOption(2131952685, "thisWeek"),
            HotTimeOption(2131952683, "lastWeek"),
            HotTimeOption(2131952684, "thisMonth"),
            HotTimeOption(2131952682, "lastMonth")
        )

        // Keeps the first group per case-insensitive trimmed title, skipping groups without a title
        @JvmStatic
        fun deduplicateGroups(list: List<RankingColumn?>?): List<RankingColumn> {
            // LinkedHashMap keeps the first-seen order, so the surviving groups keep their
            // response order.
            val map = LinkedHashMap<String, RankingColumn>()
            if (list == null) {
                return LinkedList()
            }
            for (tabColumn in list) {
                if (tabColumn == null) {
                    continue
                }
                val normalizedTitle = tabColumn.title?.trim { it <= ' ' }?.lowercase() ?: ""
                if (normalizedTitle.isEmpty()) {
                    continue
                }
                // Only the first group for each key is kept: titles " Hot " then "hot" give one
                // group, the first one.
                map.putIfAbsent(normalizedTitle, tabColumn)
            }
            return LinkedList(map.values)
        }

        /**
         * Entry points of the shared result observers (app.observer, types 5 and 6): the v3 rank
         * groups and the recommend categories, each replacing the groups as createObserver does.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleV3RankError(activity: MoreRankingActivity, resultState: resource.ResourceState<*>) =
            parseState(resultState as resource.ResourceState<HomeV3RankGroupsResponse>) { bean ->
                activity.columnBean.clear()
                if (bean.code == 200 && bean.data != null) {
                    activity.columnBean.addAll(activity.toV3RankGroups(bean.data.rows))
                }
                activity.renderGroups()
            }

        /**
         * Same handling as the recommend categories observer; the cast assumes the state carries
         * HomeV3RecommendCategoriesResponse.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleRecommendError(activity: MoreRankingActivity, resultState: resource.ResourceState<*>) =
            parseState(resultState as resource.ResourceState<HomeV3RecommendCategoriesResponse>) { bean ->
                activity.columnBean.clear()
                if (bean.code == 200 && bean.data != null) {
                    activity.columnBean.addAll(activity.toRecommendGroups(bean.data.rows))
                }
                activity.renderGroups()
            }

        /** A tap on a tab of the tab list (its position and group) selects that tab. */
        @JvmStatic
        fun onTabSelected(activity: MoreRankingActivity, position: Int, column: RankingColumn) {
            // Goes through the same path as a tap on a tab row, including the reload in hot mode.
            activity.onTabSelectedAt(position, column)
        }

        /** The ranking groups as the merged callback (ActionDispatcher2) hands them over: they replace the groups, as createObserver does. */
        @JvmStatic
        @JvmName("requestAllRanking\$lambda\$1")
        fun onAllRanking(activity: MoreRankingActivity, bean: HomeRankingBean): Any? {
            // @JvmName sets the name the JVM sees for this function, which is the name JVM callers
            // must use.
            activity.columnBean.clear()
            activity.columnBean.addAll(activity.toMoreGroups(bean.rows))
            activity.renderGroups()
            return null
        }

        /** The v3 rank groups as the merged callback (ResultDispatcher) hands them over: they replace the groups, as createObserver does. */
        @JvmStatic
        fun bridgeV3RankGroups(activity: MoreRankingActivity, bean: HomeV3RankGroupsResponse): Any? {
            // Here, too, a code other than 200 or missing data leaves no groups, and renderGroups
            // still clears the tabs.
            activity.columnBean.clear()
            if (bean.code == 200 && bean.data != null) {
                activity.columnBean.addAll(activity.toV3RankGroups(bean.data.rows))
            }
            activity.renderGroups()
            return null
        }
    }
}
