/*
 * Shows a paged list of media items for one category, filtered and sorted by extras read from the
 * launching activity's intent. initArguments copies those extras into the public fields, and
 * loadData passes each page request to loadMoreData, which builds a CategoryQueryBo from the same
 * fields. onViewCreated places a 52dp SortBar over the activity's content root, just below the
 * title bar, and pushes the list down by the same 52dp. Choosing a sort on the bar goes through
 * SortChangeListener, which sets sortType and refreshes. onDestroyView detaches the bar, and
 * tapping an item opens the player.
 */
package com.fenlator.mvc.category.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.home.HomeListItemBinder
import com.fenlator.databinding.AdapterHomeListBinding
import com.fenlator.ext.logInfo
import com.fenlator.mvc.category.CategoryApi
import com.fenlator.mvc.drama.subject.viewmodel.SubjectViewModel
import com.fenlator.utils.routeToPlayer
import com.fenlator.widget.view.SortBar
import com.fenlator.widget.view.SortBar.SortType
import com.blankj.utilcode.util.SizeUtils
import feed.FeedAdapter
import app.media2.MediaBean
import apiresult.ApiResult
import app.category.CategoryQueryBo
import top.lanrolia.common.net.apiCall
import top.lanrolia.common.widget.TitleLayout

class FilterFragment : BaseListFragment<MediaBean>() {

    private val tag = FilterFragment::class.simpleName.toString()

    private val subjectViewModel: SubjectViewModel by activityViewModels()

    // =========================
    // 分类基础信息
    // =========================
    @JvmField
    var categoryId: Long = 0

    @JvmField
    var permission: Long = 0

    @JvmField
    var businessType: Int = 1

    @JvmField
    var updateStatus: Int = -1

    @JvmField
    var orderByColumn: Int = 1

    // =========================
    // 状态
    // =========================
    @JvmField
    var sortType: SortType = SortType.HOT

    /**
     * Kept so initArguments can update the bar's selection and onDestroyView can detach it; stays
     * null until onViewCreated builds the bar.
     */
    private var sortBarView: SortBar? = null


    /** The page: its title bar on top, the list below it (the sort bar lies over the list's top). */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        withTitleBar(super.onCreateView(inflater, container, savedInstanceState))

    // =========================
    // 初始化参数
    // =========================
    override fun initArguments() {
        // Each missing extra becomes -1, which replaces the field's initial value; loadMoreData
        // then drops that filter from the query.
        businessType = requireActivity().intent.getIntExtra("businessType", -1)
        categoryId = requireActivity().intent.getLongExtra("categoryId", -1)
        permission = requireActivity().intent.getLongExtra("permission", -1)
        updateStatus = requireActivity().intent.getIntExtra("updateStatus", -1)
        orderByColumn = requireActivity().intent.getIntExtra("orderByColumn", -1)
        val title = requireActivity().intent.getStringExtra("title")
        logInfo(tag)
        // For example, orderByColumn 1 selects TIME and 2 selects HOT, while -1 (extra absent)
        // keeps the current sortType, which starts as HOT.
        sortType = when (orderByColumn) {
            -1 -> sortType
            1 -> SortType.TIME
            else -> SortType.HOT
        }
        // This only reaches the bar if it already exists; a bar built later reads sortType itself
        // in onViewCreated.
        sortBarView?.setSortType(sortType)
        super.initArguments()
        // The title bar changes only when a title extra was given and a title layout exists; it
        // then gets a centred title on a fixed purple_500 background.
        title?.let {
            val titleView: TitleLayout? = getTitleLayout()
            if (titleView != null) {
                titleView.setTitleText(it)
                titleView.setTitleCenter(true)
                val backgroundColor = ContextCompat.getColor(requireContext(), com.fenlator.R.color.purple_500)
                titleView.setBackgroundColor(backgroundColor)
            }
        }
    }

    // =========================
    // Adapter
    // =========================
    override fun setupAdapter(adapter: FeedAdapter<MediaBean>) {

        // Every MediaBean row is drawn by HomeListItemBinder with the home-list binding, and a tap
        // opens the player for that item.
        adapter.register(
            HomeListItemBinder(object : CategoryFilter.ItemListener {
                override fun onItemClick(position: Int, item: MediaBean) {
                    item.toString()
                    logInfo(tag)
                    // Items without a positive business type fall back to the fragment's one
                    routeToPlayer(requireContext(), item.businessType?.takeIf { it > 0 } ?: businessType, item.businessId)
                }
            }),
            AdapterHomeListBinding::class,
            MediaBean::class
        )
    }

    override fun isLoadMoreEnabled(): Boolean = true

    // =========================
    // 分页
    // =========================

    override suspend fun loadData(page: Int): ApiResult<List<MediaBean>> {
        logInfo(tag)
        return loadMoreData(page)
    }

    /**
     * Requests pages of 10 items from the category API and always returns an ApiResult: success
     * with a non-null list, or failure with the server's message.
     */
    suspend fun loadMoreData(page: Int): ApiResult<List<MediaBean>> {

        // -1 marks an absent filter value
        val categoryQueryBo = CategoryQueryBo(
            businessType,
            if (categoryId != -1L) listOf(categoryId) else null,
            if (updateStatus != -1) updateStatus else null,
            if (permission != -1L) permission else null,
            sortType.value.toString()
        )
        val result = apiCall {
            CategoryApi.get().listByCategory(categoryQueryBo, page, 10)
        }
        return if (result.isSuccess()) {
            val data = result.getResponseData()
            val records = data.rows

            // Success with null or empty rows gives an empty list rather than null, so callers get
            // a list whenever the result is a success.
            if (records.isNullOrEmpty()) {
                ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, emptyList<MediaBean>(), null)
            } else {
                ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, records!!, null)
            }
        } else {
            val code = result.code
            val message = result.msg
            // A failure must never carry the success code
            val filteredCode = if (code == top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode) Int.MIN_VALUE else code
            ApiResult(filteredCode, null as List<MediaBean>?, message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // The bar goes into the activity's content root rather than into this fragment's view,
            // so onDestroyView has to remove it.
            val sortBar = SortBar(activity)
            sortBar.setSortType(sortType)
            sortBar.setOnSortChangeListener(SortChangeListener(this))

            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            val height = SizeUtils.dp2px(52f)
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            // If there is no title view, its height is taken as 48dp.
            // The title bar's height as it will be laid out, less the status bar that the margin
            // adds (the window keeps the content below the status bar).
            val titleHeight = getTitleLayout()?.let { it.minimumHeight - resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")) } ?: SizeUtils.dp2px(48f)
            val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // If the platform has no status_bar_height resource, no status bar offset is added.
            val statusBar = if (statusBarId > 0) {
                resources.getDimensionPixelSize(statusBarId)
            } else 0

            // For example, with no title view, 48dp and a 24dp status bar give a 72dp top margin.
            // With a title view, the status bar that was taken off is added back, so the margin
            // equals the title's minimumHeight.
            params.topMargin = titleHeight + statusBar

            root.addView(sortBar, params)

            sortBarView = sortBar
        }

        // The same 52dp as the bar's height, so the first list row starts below the bar instead of
        // underneath it.
        val content = loadService!!.loadLayout
        val baseTop = content.paddingTop
        val extra = SizeUtils.dp2px(52f)
        content.setPadding(
            content.paddingLeft,
            baseTop + extra,
            content.paddingRight,
            content.paddingBottom
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Without this, the bar would stay in the activity's content root after this view is gone.
        sortBarView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }

    }
}
