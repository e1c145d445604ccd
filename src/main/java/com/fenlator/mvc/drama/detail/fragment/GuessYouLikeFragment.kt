package com.fenlator.mvc.drama.detail.fragment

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
import i2.p_2
import i2.q_2

/**
 * Grid of related items for the drama shown in the parent fragment. The view model is scoped to
 * the parent, so detailFlow and relatedFlow are the parent's instances; requireParentFragment
 * throws if there is no parent.
 */
class GuessYouLikeFragment : LoadSirFragment<HomeInfoBean>() {

    private val tag = GuessYouLikeFragment::class.simpleName
    private val viewModel: DramaDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * 计算列数：根据屏幕宽度（减去 16dp）和单项宽度计算，结果限制在 3～6 之间
     */
    private fun calculateSpanCount(): Int {
        val screenWidth = p_2.b()
        val itemWidth = q_2.a(100f) // 每项固定宽度（包含间距）

        // Integer division truncates, then the count is clamped to 3..6. Example: if p_2.b() is
        // 1080, q_2.a(16f) is 48 and q_2.a(100f) is 300, then (1080 - 48) / 300 = 3.
        val calculatedCount = ((screenWidth - q_2.a(16f)) / itemWidth).coerceIn(3, 6)

        return calculatedCount
    }

    override suspend fun getData(page: Int): cb.a_2<List<HomeInfoBean>> {
        val detail = viewModel.detailFlow.value
        // With no detail, or with a null or zero categoryId, no request is made. An empty list
        // goes back with the same code as the success path.
        if (detail == null) {
            tag.logInfo()
            return cb.a_2(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
        }
        val categoryId = detail.categoryId
        if (categoryId == null || categoryId == 0L) {
            tag.logInfo()
            return cb.a_2(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
        }
        val businessType = detail.businessType ?: 1
        val businessId = detail.businessId
        // Requests 15 items per page. A null businessType falls back to 1.
        val result = viewModel.loadRelated(businessType, businessId, categoryId, page, 15)
        return if (result.a()) {
            cb.a_2(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, viewModel.relatedFlow.value, null)
        } else {
            // A failure never carries the success code. If it matches that code, Int.MIN_VALUE is
            // sent instead.
            cb.a_2(
                if (result.a != top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode) result.a else Int.MIN_VALUE,
                null,
                result.b
            )
        }
    }

    /**
     * The layout manager, binder and decoration each call calculateSpanCount, so they share one
     * column count.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val spanCount = calculateSpanCount()
        return GridLayoutManager(requireContext(), spanCount)
    }

    override fun isLoadMoreEnabled() = false

    override fun bindAdapter(adapter: eb.a_2<HomeInfoBean>) {
        val spanCount = calculateSpanCount()
        val activity = requireActivity()
        adapter.c(
            GuessLikeGridBinder(
                activity = activity,
                businessType = viewModel.detailFlow.value?.businessType ?: 1,
                spanCount = spanCount,
                onItemClick = { item, _ ->
                    item.businessId?.let { businessId ->
                        val mergedBusinessType = item.businessType.takeIf { it > 0 }
                            ?: viewModel.detailFlow.value?.businessType
                            ?: 1
                        requireContext().routeToPlayer(
                            businessType = mergedBusinessType,
                            businessId = businessId.toLong()
                        )
                    }
                }
            ),
            AdapterGuessYouLikeBinding::class,
            HomeInfoBean::class
        )
    }

    /**
     * Padding is half the horizontal spacing on each side. The top adds 5 to the 8 of vertical
     * spacing.
     */
    override fun setupRecyclerView(recyclerView: RecyclerView) {
        val spaceHorizontal = q_2.a(8f) // 左右间距
        val spaceVertical = q_2.a(8f) // 上下间距
        val contentPaddingTop = q_2.a(5f) // 与“你可能还喜欢”的间距

        val spanCount = calculateSpanCount()
        recyclerView.addItemDecoration(
            i5.a_2(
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
