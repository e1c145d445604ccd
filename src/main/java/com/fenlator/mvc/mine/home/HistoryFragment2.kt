/*
 * Shows the member's browse history as a paged list and lets rows be removed in an edit mode.
 * getData fetches each page from the listen-history browse endpoint and turns the response into
 * the ApiResult the base class expects. The binder draws each row, and a tap either toggles the
 * row's selection or opens the player, depending on isEditing. setEditing switches the mode.
 * removeItems sends the selected business ids in one batch and, only when the server answers 200,
 * drops those rows and leaves edit mode.
 */
package com.fenlator.mvc.mine.home

import apiresult.ApiResult
import app.model2.BatchRemoveBody
import app.network.auth.NetworkModule
import binder.ItemBinder
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.AdapterHomeListBinding
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.mine.MineApi
import com.fenlator.utils.routeToPlayer
import feed.FeedAdapter
import kotlinx.coroutines.launch
import top.lanrolia.common.AppContainer

/**
 * Browse history of the tablet history page (MineHomeFragment): a paged list that enters an
 * edit mode where selected rows are removed in one batch.
 */
class HistoryFragment2 : HiltCommonFragmentC<HomeInfoBean>() {

    var isEditing = false
        private set
    var clearPopup: SimpleTipsPopup? = null
    var tipsPopup: SimpleTipsPopup? = null

    override suspend fun getData(page: Int): ApiResult<List<HomeInfoBean>> {
        // A thrown request becomes a failure with no message, a non-success response fails with
        // its msg, and a success with null data yields an empty page.
        val res = runCatching { MineApi.get().getListenHistoryBrowse(0, page, PAGE_SIZE) }.getOrNull()
            ?: return ApiResult.fail(null)
        if (!res.isSuccess()) return ApiResult.fail(res.msg)
        return ApiResult(AppContainer.getInstance().apiCaller.successCode, res.data?.rows ?: emptyList(), null)
    }

    override fun setupAdapter(adapter: FeedAdapter<HomeInfoBean>) {
        val binder = object : ItemBinder() {
            override fun bind(holder: holder.ViewBindingHolder, item: Any, position: Int) {
                val row = holder as AdapterHomeListBinding
                val bean = item as HomeInfoBean
                row.maxTitle.text = bean.businessName
                row.coverImage.setDataSource(bean.coverImgUrl)
                row.minTitle.text = bean.synopsis
                row.listPlayNum.text = (bean.playNum ?: 0).toString()
                row.listCollectNum.text = (bean.collectNum ?: 0).toString()
                // Activated marks a selected row, and only while editing.
                row.root.isActivated = isEditing && bean.isSelected
                row.root.setOnClickListener {
                    if (isEditing) {
                        bean.isSelected = !bean.isSelected
                        adapter.notifyItemChanged(position)
                    } else {
                        routeToPlayer(requireContext(), bean.businessType, bean.businessId)
                    }
                }
            }
        }
        adapter.addBinder(binder, AdapterHomeListBinding::class, HomeInfoBean::class)
    }

    fun setEditing(editing: Boolean) {
        isEditing = editing
        // Leaving edit mode clears every selection, so the next edit starts with none selected;
        // notifyDataSetChanged redraws all rows for the new mode.
        if (!editing) adapter.items.forEach { it.isSelected = false }
        adapter.notifyDataSetChanged()
    }

    /** Removes the given rows on the server, then from the list. */
    fun removeItems(items: List<*>) {
        val selected = items.filterIsInstance<HomeInfoBean>()
        // Rows with a null businessId add no id, and when no ids remain no request is sent.
        val ids = selected.mapNotNull { it.businessId }
        if (ids.isEmpty()) return
        loadScope().launch {
            val res = runCatching { NetworkModule.getApiService().batchRemoveBrowseHistory(BatchRemoveBody(ids)) }.getOrNull()
            if (res != null && res.getCode() == 200) {
                adapter.setItems(adapter.items.filterNot { it in selected })
                setEditing(false)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
