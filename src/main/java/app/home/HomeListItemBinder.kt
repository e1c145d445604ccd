/*
 * Binds one home-list row by casting the holder to AdapterHomeListBinding and the item to
 * MediaBean, then filling the cover, titles, counts, a horizontal tag list and the update-status
 * text from that bean. Any other holder or item type makes these casts throw ClassCastException.
 */
package app.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppHolder
import app.media2.MediaBean
import app.network.auth.SpacingItemDecoration
import binder.ItemBinder
import com.fenlator.databinding.AdapterHomeListBinding
import com.fenlator.mvc.category.filter.CategoryFilter
import com.fenlator.mvc.drama.detail.item.MiviVexClickListener
import extensions.addItemDecorationOnce
import app.text.TextStyler
import tags.TagsAdapter
import holder.ViewBindingHolder

class HomeListItemBinder(val listener: CategoryFilter.ItemListener) : ItemBinder() {
    val adapter = TagsAdapter()

    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        val binding = holder as AdapterHomeListBinding
        val bean = item as MediaBean

        binding.root.setOnClickListener(MiviVexClickListener(this, bean, position, 2))

        // View.setPadding takes raw pixels, so this padding does not scale with screen density.
        binding.root.setPadding(38, 8, 38, 8)

        binding.coverImage.setCornerRadius(4f)
        binding.coverImage.setDataSource(bean.coverImgUrl)
        binding.maxTitle.text = bean.name
        binding.minTitle.text = bean.synopsis
        binding.listPlayNum.text = bean.playNum.toString()
        binding.listCollectNum.text = 0.toString()

        binding.scrollTag.addItemDecorationOnce(SpacingItemDecoration(AppHolder.app, 0, 12, false))
        // A new LinearLayoutManager is set on every bind, so a recycled row never keeps the scroll
        // state of the row it showed before.
        binding.scrollTag.layoutManager = LinearLayoutManager(AppHolder.app, RecyclerView.HORIZONTAL, false)

        // Each row gets its own tags adapter, so a row keeps its own labels.
        val adapter = TagsAdapter()
        binding.scrollTag.adapter = adapter
        adapter.setItems(bean.labelList)

        // A bean without lastChapterVo passes 0 as the chapter number.
        TextStyler.applyStatus(binding.updateStatus, bean.updateStatus, bean.lastChapterVo?.lastChapterNum ?: 0)
    }
    
}
