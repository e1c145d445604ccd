/*
 * Shows a title's chapters as clickable rows and marks each unreadable chapter with a lock icon.
 * setItems replaces the whole list, drops repeated chapterIds and rebinds every row. Each bind
 * resets the row's look and reports a click through onItemClick with the chapter and its position.
 */
package com.fenlator.mvc.detail.waqu

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media2.MediaChapterBean
import com.fenlator.R
import com.fenlator.databinding.ItemWaquV2DetailCatalogBinding

/**
 * 选集列表
 */
class CatalogAdapter(
    val onItemClick: (MediaChapterBean, Int) -> Unit,
) : RecyclerView.Adapter<CatalogAdapter.CatalogViewHolder>() {

    val items = ArrayList<MediaChapterBean>()

    fun setItems(newItems: List<MediaChapterBean>) {
        items.clear()
        // distinctBy keeps the first entry for each chapterId, so chapter ids 1, 2, 1 give two
        // rows.
        items.addAll(newItems.distinctBy { it.chapterId })
        notifyDataSetChanged()
    }

    inner class CatalogViewHolder(
        val binding: ItemWaquV2DetailCatalogBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder {
        val binding = ItemWaquV2DetailCatalogBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return CatalogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CatalogViewHolder, position: Int) {
        val item = items[position]
        holder.binding.run {
            itemContainer.setBackgroundResource(R.drawable.waqu_v2_detail_bg_catalog_item)
            title.setTextColor(Color.parseColor("#A6000000"))
            title.text = item.chapterName.orEmpty()
            // Every view state is set on each bind because holders are reused, and the selection
            // mark is always hidden here.
            episodeSelected.visibility = View.GONE
            episodeLock.visibility = if (item.isAllowRead) View.GONE else View.VISIBLE
            // The position is captured at bind time; it stays correct because setItems rebinds
            // every row.
            root.setOnClickListener { onItemClick(item, position) }
        }
    }

    /**
     * Returns the backing list itself as a read-only type, so callers see later changes made by
     * setItems.
     */
    val chapters: List<MediaChapterBean>
        get() = items
}
