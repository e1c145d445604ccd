/*
 * Loads a grid of related titles under a drama's detail, using the detail held by a view model
 * shared with the parent fragment. getData reads that detail's category and business fields, asks
 * the view model for related items, and turns the outcome into an ApiResult. The layout manager,
 * item binder and spacing decoration each compute the column count from screen width, and tapping
 * an item opens the player for it.
 */
package com.fenlator.mvc.drama.detail.fragment

import com.fenlator.ext.ToastUtils2
import decoration.GridSpacingItemDecoration
import apiresult.ApiResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.common.LoadSirFragment
import com.fenlator.databinding.AdapterGuessYouLikeBinding
import com.fenlator.ext.logInfo
import com.fenlator.mvc.drama.detail.item.GuessLikeGridBinder
import com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.utils.routeToPlayer
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import feed.FeedAdapter

class GuessYouLikeFragment : LoadSirFragment<HomeInfoBean>() {

    private val tag = GuessYouLikeFragment::class.simpleName
    /**
     * Scoped to the parent fragment, so detailFlow and relatedState are the same instances the
     * parent uses.
     */
    private val viewModel: DramaDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * 计算列数：根据屏幕宽度（减去 16dp）和单项宽度计算，结果限制在 3～6 之间
     */
    private fun calculateSpanCount(): Int {
        val screenWidth = ScreenUtils.getScreenWidth()
        val itemWidth = SizeUtils.dp2px(100f) // 每项固定宽度（包含间距）

        // Integer division truncates, then the count is clamped to 3..6. Example: if ScreenUtils.getScreenWidth() is
        // 1080, SizeUtils.dp2px(16f) is 48 and SizeUtils.dp2px(100f) is 300, then (1080 - 48) / 300 = 3.
        val calculatedCount = ((screenWidth - SizeUtils.dp2px(16f)) / itemWidth).coerceIn(3, 6)

        return calculatedCount
    }

    override suspend fun getData(page: Int): ApiResult<List<HomeInfoBean>> {
        val detail = viewModel.detailFlow.value
        // With no detail, or a category that is null or 0, the result is an empty success rather
        // than an error, so the page shows an empty list.
        if (detail == null) {
            ToastUtils2.logInfo(tag)
            return ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
        }
        val categoryId = detail.categoryId
        if (categoryId == null || categoryId == 0L) {
            ToastUtils2.logInfo(tag)
            return ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
        }
        // A missing business type falls back to 1, the same default used by the binder and the
        // click handler.
        val businessType = detail.businessType ?: 1
        val businessId = detail.businessId
        val result = viewModel.loadRelated(businessType, businessId, categoryId, page, 15)
        return if (result.isSuccess) {
            // The items come from relatedState, read after loadRelated returns, not from the
            // result object.
            ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, viewModel.relatedState.value, null)
        } else {
            // A failed result that still carries the success code is reported as Int.MIN_VALUE, so
            // the failure is never passed on with a success code.
            ApiResult(
                if (result.code != top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode) result.code else Int.MIN_VALUE,
                null,
                result.msg
            )
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Each of the three setup methods computes this again. They depend only on screen width,
        // so they agree unless the width changes between calls.
        val spanCount = calculateSpanCount()
        return GridLayoutManager(requireContext(), spanCount)
    }

    override fun isLoadMoreEnabled() = false

    override fun setupAdapter(adapter: FeedAdapter<HomeInfoBean>) {
        val spanCount = calculateSpanCount()
        val activity = requireActivity()
        // Tapping an item without a businessId does nothing. Otherwise the player opens with the
        // item's type when it is positive, else the detail's type, else 1. Example: item type 0
        // and detail type 2 open type 2.
        adapter.addBinder(
            GuessLikeGridBinder(
                activity = activity,
                businessType = viewModel.detailFlow.value?.businessType ?: 1,
                spanCount = spanCount,
                onItemClick = { item, _ ->
                    item.businessId?.let { businessId ->
                        val mergedBusinessType = item.businessType.takeIf { it > 0 }
                            ?: viewModel.detailFlow.value?.businessType
                            ?: 1
                        routeToPlayer(
                            requireContext(),
                            type = mergedBusinessType,
                            id = businessId.toLong()
                        )
                    }
                }
            ),
            AdapterGuessYouLikeBinding::class,
            HomeInfoBean::class
        )
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        val spaceHorizontal = SizeUtils.dp2px(8f) // 左右间距
        val spaceVertical = SizeUtils.dp2px(8f) // 上下间距
        val contentPaddingTop = SizeUtils.dp2px(5f) // 与“你可能还喜欢”的间距

        val spanCount = calculateSpanCount()
        // The top padding is dp2px(5f) plus dp2px(8f), and each side gets half the horizontal gap.
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount,
                spaceHorizontal,
                true
            )
        )
        // 内容区顶部与“你可能还喜欢”有合适间距
        recyclerView.setPadding(
            spaceHorizontal / 2,
            contentPaddingTop + spaceVertical,
            spaceHorizontal / 2,
            spaceVertical
        )
    }
}
