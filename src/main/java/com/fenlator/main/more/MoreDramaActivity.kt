/*
 * Shows a paged vertical list of drama items for one column, with an optional banner carousel, and
 * opens the player for a tapped item after login. initView reads the settings from the launching
 * intent, then createObserver wires observers on a privately created request view model and asks
 * for the first page. requestPageData picks a v3 source when apiVersion is "v3", otherwise a
 * source chosen by loadsType, each reporting into its own LiveData. Scrolling near the bottom
 * bumps pageNum and requests the next page, while two flags block duplicate or past-the-end
 * requests.
 */
package com.fenlator.main.more

import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.requestNoCheck
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.BannerPageTransformer
import adapter.HomeListAdapter
import badge.UiUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityDramaMoreBinding
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.DramaViewModel3
import com.fenlator.mvc.drama.homeBannerListCoroutine
import com.fenlator.mvc.drama.HomeDataByConditionBlock
import com.fenlator.mvc.drama.homeGetDataByColumnIdCoroutine
import com.fenlator.mvc.drama.homeV3ColumnItemsCoroutine
import com.fenlator.mvc.drama.homeV3EndpointItemsCoroutine
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.home.v3.HomeV3ColumnItemsPage
import com.fenlator.mvc.home.v3.HomeV3ColumnItemsResponse
import com.fenlator.utils.openPlayer
import androidx.core.content.ContextCompat
import app.network.auth.SpacingItemDecoration
import net.jalvovia.ApiException
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import resource.ResourceState
import java.util.ArrayList
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel

open class MoreDramaActivity :
    Hilt_MoreDramaActivity<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, ActivityDramaMoreBinding>() {
    /**
     * Created directly, not through a view-model provider; its bannerData, homeListData,
     * hotReadListData and columnItemsData carry the results that createObserver routes to the
     * handlers below.
     */
    private val moreRequest = DramaViewModel3()
    private val homeListAdapter = HomeListAdapter(R.layout.item_drama_fav)
    /**
     * Picks the non-v3 source in requestPageData: LOADS_TYPE_BANNER or LOADS_TYPE_MORE; any other
     * value requests nothing.
     */
    private var loadsType = LOADS_TYPE_MORE
    /**
     * Used by the non-v3 requests and as the fallback business type when an item is opened.
     */
    private var columnType = 1
    /**
     * Sent with the v3 requests; initView falls back to columnType when the extra is missing or
     * not positive.
     */
    private var businessType = 1
    private var columnStr: String? = ""
    private var columnId = 0L
    /**
     * One-based page index, raised before each next-page request and lowered again when that
     * request fails.
     */
    private var pageNum = 1
    private var pageSize = 15
    private var apiVersion: String? = ""
    private var moreAction = "more"
    private var itemEndpoint: String? = ""
    private var showBusinessTypeTag = false
    /**
     * True from the moment a request starts until its success or error handler runs, so page loads
     * never overlap.
     */
    private var pageRequestInFlight = false
    /**
     * Set only on the v3 path, so the non-v3 lists keep requesting pages whenever the user reaches
     * the bottom.
     */
    private var pageEndReached = false

    @Inject
    @JvmField
    var userService: UserService? = null

    override fun onDestroy() {
        super.onDestroy()
        // No ViewModelStore owns the request view model, so its requests are cancelled here.
        moreRequest.viewModelScope.cancel()
    }

    /**
     * Observers are registered before requestPageData so the first page result reaches its
     * handler. The banner list is requested only on non-v3 screens; on v3 screens bannerData is
     * observed but not filled here.
     */
    override fun createObserver() {
        moreRequest.bannerData.observe(this) { resultState ->
            onResultStateChanged(resultState)
        }
        if (!usesV3Data()) {
            moreRequest.request(
                { homeBannerListCoroutine(3) },
                moreRequest.bannerData
            )
        }
        moreRequest.homeListData.observe(this) { resultState ->
            onListResult(resultState)
        }
        moreRequest.hotReadListData.observe(this) { resultState ->
            onPageListResult(resultState)
        }
        moreRequest.columnItemsData.observe(this) { resultState ->
            onV3PageResult(resultState)
        }
        requestPageData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Every extra has a default so the screen opens even with a bare intent; for example
        // columnType 3 and no businessType extra gives businessType 3.
        loadsType = intent.getIntExtra("loadsType", LOADS_TYPE_MORE)
        columnType = intent.getIntExtra("columnType", 1)
        businessType = intent.getIntExtra("businessType", columnType)
        columnStr = intent.getStringExtra("columnStr")
        columnId = intent.getLongExtra("columnId", 0L)
        apiVersion = intent.getStringExtra("apiVersion")
        moreAction = intent.getStringExtra("moreAction") ?: ""
        itemEndpoint = intent.getStringExtra("itemEndpoint")
        showBusinessTypeTag = intent.getBooleanExtra("showBusinessTypeTag", false)
        // A passed zero or negative businessType is replaced by columnType as well.
        if (businessType <= 0) {
            businessType = columnType
        }
        if (apiVersion == null) {
            apiVersion = ""
        }
        // An empty moreAction extra ends up as "more", the same as a missing one.
        if (moreAction.isEmpty()) {
            moreAction = "more"
        }
        if (itemEndpoint == null) {
            itemEndpoint = ""
        }
        // Rebinds any existing rows with the new tag setting; showEmptyState is switched off for
        // this screen.
        homeListAdapter.showBusinessTypeTag = showBusinessTypeTag
        homeListAdapter.notifyDataSetChanged()
        homeListAdapter.showEmptyState = false
        mDatabind.moreMenu.applyTheme()
        mDatabind.moreMenu.binding.menuMaxTitle.gravity = Gravity.CENTER
        mDatabind.moreMenu.binding.menuMaxTitle.textSize = 18f
        mDatabind.moreMenu.setMaxTitle(columnStr)
        UiUtils.addItemDecorationOnce(
            mDatabind.moreList,
            SpacingItemDecoration(
                this,
                1,
                13,
                false
            )
        )
        mDatabind.moreList.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        mDatabind.moreList.adapter = homeListAdapter
        homeListAdapter.mClickListener = homeItemClickListener()
        // Paging listens to the outer scroll view rather than the RecyclerView, so the bottom
        // check measures the whole scrolled content.
        mDatabind.moreScroll.setOnScrollChangeListener(pageChangeListener())
        mDatabind.moreUp.setOnClickListener { view -> onUpClicked(view) }
    }

    private fun applyWaquV2SourceChrome() {}

    /**
     * An empty list leaves the banner untouched, keeping whatever visibility the layout gave it.
     * The banner follows the activity lifecycle, loops, and each page click receives this same
     * list, so position indexes into it.
     */
    private fun onBannerListChanged(list: ArrayList<BannerDataBean>) {
        if (list.isNotEmpty()) {
            mDatabind.moreBanner.visibility = View.VISIBLE
            mDatabind.moreBanner.apply {
                setIndicatorSliderGap(SizeUtils.dp2px(6f))
                setAutoPlay(true)
                setIndicatorVisibility(0)
                setIndicatorSliderColor(
                    ContextCompat.getColor(
                        BaseActivityV2.mActivity,
                        R.color.page_indicator_active
                    ),
                    ContextCompat.getColor(
                        BaseActivityV2.mActivity,
                        R.color.page_indicator_inactive
                    )
                )
                val lifecycle = this@MoreDramaActivity.lifecycle
                lifecycle.addObserver(this)
                setLifecycleRegistry(lifecycle)
                setCanLoop(true)
                setUserInputEnabled(true)
                setRevealWidth(this@MoreDramaActivity.resources.getDimensionPixelOffset(R.dimen.home_banner_page_margin))
                setPageStyle(2)
                setAdapter(BannerPageTransformer())
                setOnPageClickListener { view, position ->
                    onBannerClicked(list, view, position)
                }
            }
            mDatabind.moreBanner.create(list)
        }
    }

    /**
     * position comes from the banner built from this list, so it stays within list's bounds.
     */
    private fun onBannerClicked(list: ArrayList<BannerDataBean>, view: View, position: Int) {
        UiUtils.handleBannerClick(this, list[position])
    }

    /**
     * The item is looked up only when openItem runs, so after a login prompt the row at that
     * position at that moment is opened. userService must be injected before the first tap because
     * it is dereferenced with !!.
     */
    private fun homeItemClickListener(): OnItemChildClickListener {
        return OnItemChildClickListener { _, _, position ->
            if (!userService!!.isSessionActive()) {
                // Open the item once the user has logged in
                userService!!.checkLogin(this, false, null) { openItem(position) }
                return@OnItemChildClickListener
            }
            openItem(position)
        }
    }

    private fun onUpClicked(view: View) {
        mDatabind.moreScroll.smoothScrollTo(0, 0)
    }

    /**
     * The item's own businessType wins when positive; otherwise columnType is used, e.g.
     * businessType 0 with columnType 2 opens the player with 2.
     */
    private fun openItem(position: Int) {
        val item: HomeInfoBean = homeListAdapter.items[position]
        openPlayer(
            this,
            item.businessType.takeIf { it > 0 } ?: columnType,
            item.businessId
        )
    }

    /**
     * Returns at once while a page is loading or after the end was reached. On v3 screens a
     * non-empty itemEndpoint takes precedence over columnId; both requests send businessType,
     * moreAction, pageNum and pageSize.
     */
    private fun requestPageData() {
        if (pageRequestInFlight || pageEndReached) {
            return
        }
        pageRequestInFlight = true
        if (usesV3Data()) {
            val endpoint = itemEndpoint.orEmpty()
            if (endpoint.isNotEmpty()) {
                // requestNoCheck hands the whole response to onV3PageSuccess, which checks
                // response.code itself.
                moreRequest.requestNoCheck(
                    { homeV3EndpointItemsCoroutine(
                        endpoint,
                        businessType,
                        moreAction,
                        pageNum,
                        pageSize) },
                    moreRequest.columnItemsData
                )
            } else {
                moreRequest.requestNoCheck(
                    { homeV3ColumnItemsCoroutine(
                        businessType,
                        moreAction,
                        pageNum,
                        pageSize,
                        columnId) },
                    moreRequest.columnItemsData
                )
            }
            return
        }
        when (loadsType) {
            LOADS_TYPE_BANNER -> {
                moreRequest.request(
                    { HomeDataByConditionBlock(
                        pageNum,
                        pageSize,
                        columnId,
                        columnType) },
                    moreRequest.hotReadListData
                )
            }

            LOADS_TYPE_MORE -> {
                moreRequest.request(
                    { homeGetDataByColumnIdCoroutine(
                        columnType,
                        pageNum,
                        pageSize,
                        columnId) },
                    moreRequest.homeListData
                )
            }

            else -> {
                // Nothing was requested, so the flag is cleared at once; otherwise no handler
                // would ever reset it and every later call would return early.
                pageRequestInFlight = false
            }
        }
    }

    // Loads the next page near the bottom and toggles the back-to-top button
    private fun pageChangeListener(): View.OnScrollChangeListener {
        // pageNum is raised before requestPageData, which re-checks the same flags. The
        // back-to-top button appears past 50 pixels and hides only at 0, so between 1 and 50 it
        // keeps its last state.
        return View.OnScrollChangeListener { view, _, scrollY, _, _ ->
            if (UiUtils.isNearBottom(scrollY, view)) {
                if (!pageRequestInFlight && !pageEndReached) {
                    pageNum++
                    requestPageData()
                }
            }
            if (scrollY > 50) {
                mDatabind.moreUp.visibility = View.VISIBLE
            }
            if (scrollY == 0) {
                mDatabind.moreUp.visibility = View.GONE
            }
        }
    }

    /**
     * Loading states change nothing; only success and error reset the in-flight flag.
     */
    private fun onListResult(resultState: ResourceState<*>) {
        when (resultState) {
            is ResourceState.Success -> onListSuccess(resultState.data as HomeListBean)
            is ResourceState.Error -> onListError(resultState.error)
            else -> {
                val loading = resultState is ResourceState.Loading
            }
        }
    }

    /**
     * The last argument is true only for the first page. This source never sets pageEndReached, so
     * paging continues past an empty page.
     */
    private fun onListSuccess(bean: HomeListBean) {
        pageRequestInFlight = false
        UiUtils.refreshListData(
            homeListAdapter,
            bean.rows,
            -1,
            pageNum == 1
        )
    }

    /**
     * Undoes the scroll listener's increment, e.g. a failed page 3 sets pageNum back to 2, so the
     * next bottom scroll asks for page 3 again; page 1 stays 1.
     */
    private fun onListError(exception: ApiException) {
        pageRequestInFlight = false
        if (pageNum > 1) {
            pageNum--
        }
    }

    /**
     * Same handling as onListResult, for the loadsType banner source delivered through
     * hotReadListData.
     */
    private fun onPageListResult(resultState: ResourceState<*>) {
        when (resultState) {
            is ResourceState.Success -> onPageSuccess(resultState.data as HomeListBean)
            is ResourceState.Error -> onPageError(resultState.error)
            else -> {
                val loading = resultState is ResourceState.Loading
            }
        }
    }

    private fun onPageSuccess(bean: HomeListBean) {
        pageRequestInFlight = false
        UiUtils.refreshListData(
            homeListAdapter,
            bean.rows,
            -1,
            pageNum == 1
        )
    }

    /**
     * Same rollback as onListError, so a failed page is retried on the next bottom scroll.
     */
    private fun onPageError(exception: ApiException) {
        pageRequestInFlight = false
        if (pageNum > 1) {
            pageNum--
        }
    }

    private fun onV3PageResult(resultState: ResourceState<*>) {
        when (resultState) {
            is ResourceState.Success -> onV3PageSuccess(resultState.data as HomeV3ColumnItemsResponse)
            is ResourceState.Error -> onV3PageError(resultState.error)
            else -> {
                val loading = resultState is ResourceState.Loading
            }
        }
    }

    /**
     * Paging ends when the server marks the page over or sends no rows; a page with over false and
     * 15 rows keeps it going. Null data also ends paging and passes an empty list to the adapter.
     */
    private fun onV3PageSuccess(response: HomeV3ColumnItemsResponse) {
        pageRequestInFlight = false
        if (response.code == 200) {
            val data: HomeV3ColumnItemsPage? = response.data
            if (data != null) {
                pageEndReached = data.over || data.rows.isEmpty()
                UiUtils.refreshListData(
                    homeListAdapter,
                    data.rows,
                    -1,
                    pageNum == 1
                )
            } else {
                pageEndReached = true
                UiUtils.refreshListData(
                    homeListAdapter,
                    ArrayList<HomeInfoBean>(),
                    -1,
                    pageNum == 1
                )
            }
        } else {
            // A non-200 code passes an empty list but leaves pageEndReached and pageNum unchanged,
            // so the next bottom scroll requests the following page.
            UiUtils.refreshListData(
                homeListAdapter,
                ArrayList<HomeInfoBean>(),
                -1,
                pageNum == 1
            )
        }
    }

    private fun onV3PageError(exception: ApiException) {
        pageRequestInFlight = false
        if (pageNum > 1) {
            pageNum--
        }
    }

    /**
     * Only the exact string "v3" selects the v3 path; a missing extra was turned into an empty
     * string in initView.
     */
    private fun usesV3Data(): Boolean {
        return apiVersion == "v3"
    }

    /**
     * parseState runs the block only for a successful result, passing it the banner list.
     */
    private fun onResultStateChanged(resultState: ResourceState<ArrayList<BannerDataBean>>) {
        parseState(resultState) { list: ArrayList<BannerDataBean> ->
            onBannerListChanged(list)
        }
    }

    /** The list's item click as the action run after login (MoreDramaActivityAction) holds it. */
    class DramaClickHandler(@JvmField val activity: MoreDramaActivity)

    companion object {
        /** Opens the list item at position, as the item click does. */
        @JvmStatic
        fun openItemAt(activity: MoreDramaActivity, position: Int) = activity.openItem(position)

        /** Entry points of ChangeObserver (kind 4, the list result) and HomeUnitCallback (type 2, the banner list). */
        @JvmStatic
        fun onListResult(activity: MoreDramaActivity, resultState: ResourceState<*>) = activity.onListResult(resultState)

        /**
         * Returns Unit, typed as Any for its callers.
         */
        @JvmStatic
        fun onDramaListLoaded(activity: MoreDramaActivity, list: ArrayList<BannerDataBean>): Any =
            activity.onBannerListChanged(list)

        /**
         * The cast is unchecked under type erasure, so callers must pass a state whose data is an
         * ArrayList of BannerDataBean.
         */
        @Suppress("UNCHECKED_CAST")
        fun onResultStateChanged(activity: MoreDramaActivity, resultState: ResourceState<*>) =
            activity.onResultStateChanged(resultState as ResourceState<ArrayList<BannerDataBean>>)

        /**
         * Scrolls the outer scroll view back to the top.
         */
        fun onUpClicked(activity: MoreDramaActivity, view: View) = activity.onUpClicked(view)

        /** A page of the list as the merged observer (LiveDataObserver) hands it over. */
        @JvmStatic
        fun onPageListResult(activity: MoreDramaActivity, resultState: ResourceState<*>) = activity.onPageListResult(resultState)

        /**
         * Values of the loadsType intent extra read in initView.
         */
        const val LOADS_TYPE_BANNER: Int = 1
        const val LOADS_TYPE_MORE: Int = 2
    }
}
