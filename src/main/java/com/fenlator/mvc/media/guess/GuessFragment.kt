/*
 * Shows a paged list of HomeInfoBean items fetched from a "guess you like" search endpoint, with a
 * sort bar laid over the top of the list. initView reads the hosting activity's intent: columnType
 * goes into every request and backs up item clicks, and columnStr becomes the title. Each page
 * comes from requestPage, which builds the query from columnType, the page number and sortType,
 * makes the call on the IO dispatcher and maps the reply to an ApiResult. The sort bar is added to
 * the activity's content view in onViewCreated and removed in onDestroyView, and picking a sort
 * stores it and calls refresh.
 */
package com.fenlator.mvc.media.guess

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels


import com.fenlator.databinding.AdapterHomeListBinding
import com.fenlator.ext.logInfo
import com.fenlator.mvc.drama.detail.item.HomeListBinder
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.media.guess.viewmodel.GuessViewModel
import com.fenlator.utils.routeToPlayer
import com.fenlator.widget.view.SortBar

import androidx.core.content.ContextCompat

import callback.ItemClickListener

import apiresult.ApiResult

import feed.FeedAdapter

import util.DensityUtils

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuessFragment : Hilt_GuessFragment<HomeInfoBean>() {

    /**
     * Set in initView from the columnType extra, 0 when absent; sent as businessType and used for
     * clicked items without a positive businessType.
     */
    private var columnType: Int? = null

    private val logTag = GuessFragment::class.simpleName.orEmpty()

    private val vm by activityViewModels<GuessViewModel>()

    /**
     * Set in initView from the loadsType extra, defaulting to 2.
     */
    private var loadsType = 2

    /** The next page of the list, as loadPage loads it. */
    suspend fun loadMoreData(page: Int): ApiResult<List<HomeInfoBean>> = loadPage(page)

    /**
     * Logs the tag and returns requestPage's result for the given page.
     */
    override suspend fun loadPage(page: Int): ApiResult<List<HomeInfoBean>> {
        logInfo(logTag)
        return if(loadsType==2){
            requestPage(page)
        }else{
            requestPage(page)
        }
    }

    /**
     * Sent as sortType with each request; SortChangeListener replaces it before refreshing.
     */
    var sortType = SortBar.SortType.HOT
    /**
     * Pages are fixed at 15 rows; the page number is passed through unchanged.
     */
    private suspend fun requestPage(page: Int): ApiResult<List<HomeInfoBean>> {
        val params = HashMap<String, String>().apply {
            put("businessType", columnType.toString())
            put("pageNum", page.toString())
            put("pageSize", "15")
            put("sortType", sortType.value.toString())
        }
        val response = withContext(Dispatchers.IO) {
            // Hook configured in the common library, run before every request
            top.lanrolia.common.AppContainer.getInstance().apiCaller.beforeRequest()
            val result = try {
                app.network.auth.NetworkModule.getApiService().searchGuessYouLike(params).let { top.lanrolia.common.net.ApiResponse(it.getCode(), it.getMsg(), it.getData(), 0) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e("ApiCaller", "request error", e)
                top.lanrolia.common.net.ApiResponse.fromError(
                    top.lanrolia.common.net.ApiException.fromThrowable(e)
                )
            }
            val config = top.lanrolia.common.AppContainer.getInstance().apiCaller
            // Codes marking an invalid login trigger the configured callback
            if (result.code in config.authInvalidCodes) {
                Log.e("ApiCaller", "request auth invalid code=${result.code}")
                config.onAuthInvalid()
            }
            result
        }
        // Null and empty rows both give a successful empty list, so success never carries null
        // data.
        return if (response.isSuccess()) {
            val list = response.getResponseData().rows
            if (list.isNullOrEmpty()) {
                ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
            } else {
                ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, response.getResponseData().rows!!, null)
            }
        } else {
            val code = response.code
            val msg = response.msg
            // A failure never reports the success code
            ApiResult(if (code != top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE, null, msg)
        }
    }
    override fun setupAdapter(adapter: FeedAdapter<HomeInfoBean>) {
        // For example, an item with businessType 0 on a page opened with columnType 3 routes to
        // the player with 3.
        val binder = HomeListBinder(object : ItemClickListener<HomeInfoBean> {
            override fun onItemClick(position: Int, item: HomeInfoBean) {
                logInfo(logTag)
                routeToPlayer(
                    requireContext(),
                    if (item.businessType <= 0) {
                        columnType
                    } else {
                        item.businessType
                    },
                    item.businessId
                )
            }
        })
        // Registers the binder for HomeInfoBean rows drawn with AdapterHomeListBinding.
        adapter.bindItem(binder, AdapterHomeListBinding::class, HomeInfoBean::class)
    }

    override fun isPagingEnabled(): Boolean {
        return true
    }

    override fun isEmptyViewEnabled(): Boolean {
        return true
    }

    /**
     * Held so onDestroyView can detach the bar, which lives in the activity's content view, not in
     * this fragment's view.
     */
    private var sortView: SortBar? = null

    /** The page: its title bar on top, the list below it (the sort bar lies over the list's top). */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        withTitleBar(super.onCreateView(inflater, container, savedInstanceState))

    override fun initView() {
        // The extras are read before super.initView, so the fields already hold them when the base
        // setup runs.
        loadsType = requireActivity().intent.getIntExtra("loadsType",2)
        columnType = requireActivity().intent.getIntExtra("columnType",0)
        val gotTitle = requireActivity().intent.getStringExtra("columnStr")
        super.initView()
        // The title bar keeps its default text when no columnStr extra is given.
        if(gotTitle != null){
            getTitleLayout()?.apply {
                setTitleText(gotTitle)
                setTitleCenter(true)
                setBackgroundColor(ContextCompat.getColor(requireContext(), 2131101321))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bar belongs to the activity's content view, so without this it would stay after the
        // fragment's view is gone, and a new view would add a second bar.
        sortView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            val sortBar = SortBar(activity).apply {
                setOnSortChangeListener(SortChangeListener(this@GuessFragment))
            }
            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(52f)
            )
            // Without a title layout, 48dp is assumed.
            // The title bar's height as it will be laid out, less the status bar that the margin
            // adds (the window keeps the content below the status bar).
            val titleHeight = getTitleLayout()?.let { it.minimumHeight - resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")) }
                ?: DensityUtils.dp2px(48f)
            val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // For example, a title minimumHeight of 200px and a 60px status bar give titleHeight
            // 140 and a top margin of 200, putting the bar right under the title bar.
            layoutParams.topMargin = titleHeight +
                if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
            contentView.addView(sortBar, layoutParams)
            sortView = sortBar
        }

        // Pushes the list down by the bar's 52dp height so its first rows are not hidden under the
        // sort bar.
        loadService!!.loadLayout.apply {
            updatePadding(top = this.paddingTop + DensityUtils.dp2px(52f))
        }
    }
}
