/*
 * Binds MediaBean results into cards with a cover, text, an update label, a type badge, a chapter
 * count and a horizontal tag strip. Taps go to the optional onClickItem. getAuthorId supplies the
 * fallback badge type.
 */
package com.fenlator.mvc.search.waqu

import adapter.BaseItemAdapter
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.widget.view.ImageView
import app.network.auth.SpacingItemDecoration
import app.media2.MediaBean
import app.text.TextStyler
import tags.TagsAdapter

internal class ResultCardAdapter(
    val getAuthorId: () -> Int?,
    val onClickItem: ((MediaBean) -> Unit)?,
) : BaseItemAdapter<Any, BaseViewHolder>(R.layout.item_search_result_container) {

    // Every position uses its own view type
    override fun getItemViewType(position: Int): Int {
        // RecyclerView reuses holders only within one view type, so a holder is only ever rebound
        // at its own position.
        return position
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val record = item as MediaBean

        holder.getView<ImageView>(R.id.comic_cover).setDataSource(record.coverImgUrl)
        holder.setText(R.id.comic_name, record.name.orEmpty())
        holder.setText(R.id.comic_synopsis, record.synopsis.orEmpty())
        val chapterVo = record.lastChapterVo
        val newUpdated = chapterVo?.updateTag == true
        // The label shows only when the last chapter's updateTag is true; a null chapter hides it.
        holder.setGone(R.id.updated_label, newUpdated.not())

        // Item type if valid, else the selected tab's type, else 1
        val contentType = record.businessType
            .takeIf { it != null && it in 1..3 }
            ?: (getAuthorId().takeIf { it != null && it in 1..3 }
                ?: 1)
        val typeLabel = holder.getView<TextView>(R.id.comic_type_label)
        // For example, businessType 5 with authorId 2 gives badge 2, and if both are out of range
        // it gives 1.
        TextStyler.setBadgeStyle(typeLabel, contentType)

        val statusType = record.updateStatus
        // The last chapter number wins over totalChapterNum; if both are null, 0 is passed.
        val chapterCount = chapterVo?.lastChapterNum ?: record.totalChapterNum
        TextStyler.setCountText(holder.getView<TextView>(R.id.serial_num), statusType, chapterCount ?: 0)

        val recycler = holder.getView<RecyclerView>(R.id.jump_list)
        // Added once, or a rebound holder would stack spacing on each bind.
        if (recycler.itemDecorationCount == 0) {
            recycler.addItemDecoration(SpacingItemDecoration(recycler.context, 0, 6, false))
        }
        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)

        val tagAdapter = TagsAdapter()
        tagAdapter.setList(record.labelList)
        recycler.adapter = tagAdapter

        holder.itemView.setOnClickListener {
            onClickItem?.invoke(record)
        }
    }
}
