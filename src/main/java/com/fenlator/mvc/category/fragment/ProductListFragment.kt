package com.fenlator.mvc.category.fragment

import apiresult.ApiResult
import app.category.CategoryQueryBo
import app.media2.MediaBean
import com.fenlator.databinding.ItemCategoryMediaBinding
import com.fenlator.mvc.category.CategoryApi
import feed.FeedAdapter
import top.lanrolia.common.AppContainer

/**
 * The titles of one business type ("tabType" argument: 1 drama, 2 book, 3 comic) under the tab
 * named by the "title" argument, paged from /v2/category/listByCategoryId. A tap opens the title.
 */
class ProductListFragment : CategoryItemFragmentBase<MediaBean>() {

    var tabType: Int = 1

    /** The title of the tab this list sits under. */
    val title: String get() = arguments?.getString("title").orEmpty()

    override fun initArguments() {
        tabType = arguments?.getInt("tabType", 1) ?: 1
    }

    override fun setupAdapter(adapter: FeedAdapter<MediaBean>) {
        adapter.register(CategoryListFragment.MediaRowBinder(), ItemCategoryMediaBinding::class, MediaBean::class)
    }

    override suspend fun loadPage(page: Int): ApiResult<List<MediaBean>> {
        val body = CategoryQueryBo(tabType, null, null, null, "")
        val response = runCatching { CategoryApi.get().listByCategory(body, page, PAGE_SIZE) }
            .getOrElse { return ApiResult.fail(it.message) }
        if (!response.isSuccess()) return ApiResult.fail(response.msg)
        return ApiResult(AppContainer.getInstance().apiCaller.successCode, response.data?.rows.orEmpty(), null)
    }

    /** Its tab came on screen: the loading state shows over a list that holds nothing yet. */
    fun onTabShown() {
        if (adapter.items.isEmpty()) showLoadingState()
    }

    /** Loads the first page again, with the loading state over the list when [showLoading]. */
    fun refresh(showLoading: Boolean) {
        if (showLoading) showLoadingState()
        refresh()
    }

    /** Loads the list's content from its first page. */
    suspend fun loadAllData() {
        reload()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
