package com.fenlator.mvc.category.fragment

import android.view.View
import apiresult.ApiResult
import app.category.CategoryQueryBo
import app.media2.MediaBean
import binder.ItemBinder
import com.bumptech.glide.Glide
import com.fenlator.databinding.ItemCategoryMediaBinding
import com.fenlator.mvc.category.CategoryApi
import com.fenlator.utils.routeToPlayer
import feed.FeedAdapter
import holder.ViewBindingHolder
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
        adapter.register(ProductRowBinder(), ItemCategoryMediaBinding::class, MediaBean::class)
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

    private class ProductRowBinder : ItemBinder() {
        override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
            val binding = holder as ItemCategoryMediaBinding
            val media = item as MediaBean
            binding.tvTitle.text = media.name.orEmpty()
            binding.tvDesc.text = listOfNotNull(media.authorName, media.categoryName).joinToString(" · ")
            binding.tvDesc.visibility = if (binding.tvDesc.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!media.coverImgUrl.isNullOrBlank()) Glide.with(binding.ivCover).load(media.coverImgUrl).into(binding.ivCover)
            binding.root.setOnClickListener { routeToPlayer(it.context, media.businessType, media.businessId) }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
