/*
 * Binds a drama row of a vertical home list, showing the cover, title, synopsis, play and collect
 * counts, a horizontal row of label tags and an update status line. A click on the whole row goes
 * to a DispatchClickListener of type 4 built with this binder.
 */
package com.fenlator.mvc.drama.detail.item

import androidx.recyclerview.widget.LinearLayoutManager
import badge.UiUtils
import binder.ItemBinder
import callback.ItemClickListener
import app.filter.DispatchClickListener
import com.fenlator.databinding.AdapterHomeListBinding
import com.fenlator.mvc.home.bean.HomeInfoBean
import app.context.AppHolder
import app.network.auth.SpacingItemDecoration
import app.text.TextStyler
import tags.TagsAdapter
import holder.ViewBindingHolder

class HomeListBinder(
    val listener: ItemClickListener<HomeInfoBean>
) : ItemBinder() {
    /**
     * Holds only the adapter of the most recently bound row, since bind replaces it each time.
     */
    var tagAdapter: TagsAdapter = TagsAdapter()

    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        val binding = holder as AdapterHomeListBinding
        val bean = item as HomeInfoBean
        binding.root.setOnClickListener(DispatchClickListener(this, bean, position, 4))
        // setPadding takes pixels, so these values do not scale with screen density.
        binding.root.setPadding(19, 8, 19, 8)
        binding.coverImage.setCornerRadius(4.0f)
        binding.coverImage.setDataSource(bean.coverImgUrl)
        binding.maxTitle.setText(bean.businessName)
        binding.minTitle.setText(bean.synopsis)
        binding.listPlayNum.setText(bean.playNum.toString())
        binding.listCollectNum.setText(bean.collectNum.toString())

        val tagRv = binding.scrollTag
        // Because bind runs again for recycled rows, the decoration is added through
        // UiUtils.addItemDecorationOnce rather than addItemDecoration.
        UiUtils.addItemDecorationOnce(tagRv, SpacingItemDecoration(AppHolder.app, 0, 12, false))
        // Orientation 0 is horizontal, so the tags scroll sideways.
        tagRv.setLayoutManager(LinearLayoutManager(AppHolder.app, 0, false))
        // Each bound row gets a tag adapter of its own, so it shows its own labels.
        this.tagAdapter = TagsAdapter()
        tagRv.setAdapter(this.tagAdapter)
        this.tagAdapter.setItems(bean.labelList)

        val status = bean.updateStatus ?: 0
        // The chapter count comes from the last chapter record. A missing record or number gives
        // 0.
        val chapters = bean.lastChapterVo?.lastChapterNum ?: 0
        TextStyler.setUpdateStatus(binding.updateStatus, status, chapters)
    }
}
