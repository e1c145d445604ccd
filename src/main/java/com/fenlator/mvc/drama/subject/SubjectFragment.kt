/*
 * Shows a paged, pull-to-refresh list for one column, with a sort bar laid over the list's top.
 * initData reads the column from the activity intent and starts loading only for a positive column
 * id. The base list then calls loadPage, which picks a request by loadType, runs it on the IO
 * dispatcher and maps the response through toPageResult. A sort change sets sortType and
 * refreshes, and tapping a row routes to the player.
 */
package com.fenlator.mvc.drama.subject

import com.fenlator.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import callback.ItemClickListener
import com.fenlator.databinding.AdapterHomeListBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.drama.detail.item.HomeListBinder
import com.fenlator.mvc.drama.subject.viewmodel.SubjectViewModel
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.utils.routeToPlayer
import com.fenlator.widget.view.SortBar
import feed.FeedAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ApiResult
import top.lanrolia.common.AppContainer
import top.lanrolia.common.R as CommonR
import top.lanrolia.common.net.ApiResponse
import util.DensityUtils

class SubjectFragment : BaseListFragment<HomeInfoBean>() {

    /**
     * Zero or less means no column: loadPage returns an empty success and initData shows the empty
     * state.
     */
    var columnId: Long = 0
    var columnType: Int = 1
    /**
     * 1 selects the default-page request; any other value, including the intent default of 2,
     * selects the column request.
     */
    private var loadType: Int = 2
    /**
     * Sent as the sortType parameter by the column request; SortChangeListener sets it before
     * refreshing.
     */
    var sortType: SortBar.SortType = SortBar.SortType.HOT
    private var sortBar: SortBar? = null
    private val tag = SubjectFragment::class.simpleName

    private val viewModel: SubjectViewModel by activityViewModels()

    override fun isPullRefreshEnabled(): Boolean = true

    override fun isLoadMoreEnabled(): Boolean = true

    override suspend fun loadPage(page: Int): ApiResult<List<HomeInfoBean>> {
        ToastUtils2.logInfo(tag)
        return if (columnId > 0) {
            when (loadType) {
                1 -> loadDefaultPage(page)
                2 -> loadColumnPage(page)
                else -> loadColumnPage(page)
            }
        } else {
            // With no column, success with no rows leaves the list empty rather than in an error
            // state.
            ApiResult(AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
        }
    }

    private suspend fun loadDefaultPage(page: Int): ApiResult<List<HomeInfoBean>> {
        val p = HashMap<String, String>()
        p["pageNum"] = page.toString()
        val resp = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST") (LoadBannerApiCall(p, this@SubjectFragment)() as ApiResponse<HomeListBean>)
        }
        return toPageResult(resp)
    }

    private suspend fun loadColumnPage(page: Int): ApiResult<List<HomeInfoBean>> {
        val p = HashMap<String, String>()
        p["columnType"] = columnType.toString()
        p["columnId"] = columnId.toString()
        p["pageNum"] = page.toString()
        p["sortType"] = sortType.value.toString()
        val resp = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST") (LoadMoreApiCall(p)() as ApiResponse<HomeListBean>)
        }
        return toPageResult(resp)
    }

    private fun toPageResult(resp: ApiResponse<HomeListBean>): ApiResult<List<HomeInfoBean>> {
        val successCode = AppContainer.getInstance().apiCaller.successCode
        return if (resp.isSuccess) {
            // Null data, null rows and empty rows all become an empty success list.
            if (resp.data?.rows.isNullOrEmpty()) {
                ApiResult(successCode, emptyList(), null)
            } else {
                ApiResult(successCode, resp.data!!.rows!!, null)
            }
        } else {
            // A failed response whose code still equals the success code gets Int.MIN_VALUE, so it
            // never reads as success; with successCode 200, a failure carrying 200 returns
            // Int.MIN_VALUE and its message.
            ApiResult(if (resp.code != successCode) resp.code else Int.MIN_VALUE, null, resp.msg)
        }
    }

    override fun setupAdapter(adapter: FeedAdapter<HomeInfoBean>) {
        val binder = HomeListBinder(object : ItemClickListener<HomeInfoBean> {
            override fun onItemClick(position: Int, item: HomeInfoBean) {
                item.toString()
                ToastUtils2.logInfo(tag)
                val context = requireContext()
                // A positive businessType on the item wins; otherwise the column type is used, so
                // businessType 0 with columnType 3 routes with type 3.
                val ct = if (item.businessType > 0) {
                    item.businessType
                } else {
                    columnType
                }
                context.routeToPlayer(
                    type = ct,
                    rid = item.businessId,
                )
            }
        })
        adapter.addBinder(binder, AdapterHomeListBinding::class, HomeInfoBean::class)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bar is added to the activity's content root, not this fragment's view, so without
        // this removal it would stay on screen after the view is gone.
        sortBar?.let { bar ->
            (bar.parent as? ViewGroup)?.removeView(bar)
        }
    }

    /** The page: its title bar on top, the list below it (the sort bar lies over the list's top). */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        withTitleBar(super.onCreateView(inflater, container, savedInstanceState))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val act = activity
        if (act != null) {
            val bar = SortBar(act)
            bar.setOnSortChangeListener(SortChangeListener(this))
            val root = act.findViewById<ViewGroup>(android.R.id.content)
            // The 52dp height must match the extra top padding added to the load layout below.
            val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(52f))
            // Place the sort bar below the title bar and the status bar
            // (the title bar's height as it will be laid out, less the status bar added below: the
            // window keeps the content below the status bar)
            lp.topMargin = (getTitleLayout()?.let { it.minimumHeight - resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")) } ?: DensityUtils.dp2px(48f)) +
                resources.getIdentifier("status_bar_height", "dimen", "android")
                    .let { if (it > 0) resources.getDimensionPixelSize(it) else 0 }
            root.addView(bar, lp)
            sortBar = bar
        }
        // Pushes the list down by the bar's 52dp so the first rows are not hidden under it;
        // loadService must already be set here.
        loadService!!.loadLayout.run {
            val top = paddingTop + DensityUtils.dp2px(52f)
            setPadding(paddingLeft, top, paddingRight, paddingBottom)
        }
    }

    override fun initData() {
        // Missing extras fall back to loadType 2 and columnType 0.
        loadType = requireActivity().intent.getIntExtra("loadsType", 2)
        columnType = requireActivity().intent.getIntExtra("columnType", 0)
        // Reads the extra whatever its type and parses its text, so a Long or a String id both
        // work; a missing or non-numeric id gives 0.
        columnId = requireActivity().intent.extras?.get("columnId")?.toString()?.toLongOrNull() ?: 0
        val columnStr = requireActivity().intent.getStringExtra("columnStr")
        ToastUtils2.logInfo(tag)
        if (columnId > 0) {
            // Only a positive column id reaches the base initData; the title is then set from
            // columnStr when it is present.
            super.initData()
            if (columnStr != null) {
                getTitleLayout()?.run {
                    setTitleText(columnStr)
                    setTitleCenter(true)
                    setBackgroundColor(ContextCompat.getColor(requireContext(), CommonR.color.colorPrimary))
                }
            }
        } else {
            showEmptyState()
        }
    }
}
