package com.fenlator.mvc.category.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import apiresult.ApiResult
import app.category.CategoryData
import app.category.CategoryQueryBo
import app.filter.CategoryLabelBinder
import app.route.Router
import app.media2.MediaBean
import binder.ItemBinder
import com.bumptech.glide.Glide
import com.fenlator.databinding.ItemCategoryLabelBinding
import com.fenlator.databinding.ItemCategoryMediaBinding
import com.fenlator.mvc.category.CategoryApi
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.utils.routeToPlayer
import feed.FeedAdapter
import holder.ViewBindingHolder
import kotlinx.coroutines.launch
import top.lanrolia.common.AppContainer

/**
 * The titles of one business type ("tabType" argument: 1 drama, 2 book, 3 comic) from
 * /v2/category/listByCategoryId, paged, narrowed by category, fee, status and sort. A tap opens
 * the title. In the category tab the list starts with the categories of its type (CategoryLabelBinder),
 * a tap on one opens its child page.
 */
class CategoryListFragment : CategoryListFragmentBase<MediaBean>(), CategoryClickListener {

    val TAG = CategoryListFragment::class.simpleName

    var tabType: Int = 1
    var categoryIds: List<Long>? = null
    var payType: Long? = null
    var status: Int? = null
    var orderBy: String = ""

    override fun initArguments() {
        tabType = arguments?.getInt("tabType", 1) ?: 1
    }

    override fun setupAdapter(adapter: FeedAdapter<MediaBean>) {
        adapter.register(MediaRowBinder(), ItemCategoryMediaBinding::class, MediaBean::class)
    }

    /** Told the vertical distance of each scroll of the list (the category screen folds its filters by it). */
    var scrollListener: ((Int) -> Unit)? = null

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollListener?.invoke(dy)
            }
        })
        // In the category tab, the categories the tab loads for this type (and counts on its tab)
        // are listed above the titles.
        val categories = tabCategories() ?: return
        val labels = FeedAdapter<CategoryData>()
        labels.register(CategoryLabelBinder(this), ItemCategoryLabelBinding::class, CategoryData::class)
        recyclerView.adapter = ConcatAdapter(labels, adapter)
        viewLifecycleOwner.lifecycleScope.launch { categories.collect { labels.setItems(it) } }
    }

    /** The categories of this list's type that the category tab loads; null outside the tab. */
    private fun tabCategories() = (parentFragment as? CategoryFragment)?.viewModel?.let {
        when (tabType) {
            2 -> it.type2Items
            3 -> it.type3Items
            else -> it.type1Items
        }
    }

    /** A tapped category opens its child page: its titles, with the tab's categories to switch between. */
    override fun onCategoryClick(position: Int, category: CategoryData) {
        Router.build(requireContext()).path("/category/child")
            .putParam("id", category.classId)
            .putParam("tabType", tabType)
            .putParam("parent_labels", ArrayList(tabCategories()?.value.orEmpty()))
            .navigate()
    }

    override suspend fun loadPage(page: Int): ApiResult<List<MediaBean>> {
        val body = CategoryQueryBo(tabType, categoryIds, status, payType, orderBy)
        val response = runCatching { CategoryApi.get().listByCategory(body, page, PAGE_SIZE) }
            .getOrElse { return ApiResult.fail(it.message) }
        if (!response.isSuccess()) return ApiResult.fail(response.msg)
        return ApiResult(AppContainer.getInstance().apiCaller.successCode, response.data?.rows.orEmpty(), null)
    }

    /** Replaces the given filters; the others stay as they are. */
    fun updateFilters(
        filterOrderBy: String = orderBy,
        filterPayType: Long? = payType,
        filterStatus: Int? = status,
        filterCategoryIds: List<Long>? = categoryIds,
    ) {
        orderBy = filterOrderBy
        payType = filterPayType
        status = filterStatus
        categoryIds = filterCategoryIds
    }

    /** Applies fee, status or sort (null or "" = all) and loads the first page again. */
    fun applyFilter(feeId: Long? = payType, status: Int? = this.status, sort: String = orderBy) {
        updateFilters(filterOrderBy = sort, filterPayType = feeId, filterStatus = status)
        loadData(isRefresh = true)
    }

    fun selectCategory(categoryId: Long) {
        updateFilters(filterCategoryIds = listOf(categoryId))
        loadData(isRefresh = true)
    }

    fun clearCategory() {
        updateFilters(filterCategoryIds = null)
        loadData(isRefresh = true)
    }

    /** The first page again when [isRefresh], else the next page. */
    fun loadData(isRefresh: Boolean) {
        if (view == null) return
        if (isRefresh) refresh() else loadMore()
    }

    /** A title row of the category lists (ProductListFragment's too); a tap opens its player. */
    internal class MediaRowBinder : ItemBinder() {
        override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
            val binding = holder as ItemCategoryMediaBinding
            val media = item as MediaBean
            binding.tvTitle.text = media.name.orEmpty()
            binding.tvDesc.text = listOfNotNull(media.authorName, media.categoryName).joinToString(" · ")
            binding.tvDesc.visibility = if (binding.tvDesc.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!media.coverImgUrl.isNullOrBlank()) Glide.with(binding.ivCover).load(media.coverImgUrl).into(binding.ivCover)
            else Glide.with(binding.ivCover).clear(binding.ivCover)
            binding.root.setOnClickListener { routeToPlayer(it.context, media.businessType, media.businessId) }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
