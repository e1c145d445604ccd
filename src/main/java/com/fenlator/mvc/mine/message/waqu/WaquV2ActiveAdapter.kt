/*
 * Shows a list of notice items as activity rows and reports which row was tapped. ListAdapter
 * compares each submitted list against the previous one on a background thread, using
 * DiffCallback, and rebinds only the rows that changed. Each bind fills the cover, the title and
 * the tag, picks a tag tint from the notice type, and attaches a click handler that passes the
 * row's item to the listener given to the constructor.
 */
package com.fenlator.mvc.mine.message.waqu

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.databinding.ItemWaquV2ActiveBinding
import app.notice.model.SysNoticePublicBean

/** Tap on one activity row. */
fun interface OnActiveItemClickListener {
    fun onItemClick(item: SysNoticePublicBean)
}

class WaquV2ActiveAdapter(
    private val listener: OnActiveItemClickListener
) : ListAdapter<SysNoticePublicBean, WaquV2ActiveAdapter.ItemViewHolder>(DiffCallback) {

    object DiffCallback : DiffUtil.ItemCallback<SysNoticePublicBean>() {
        /**
         * Rows count as the same item when their noticeId values match, so a reordered list moves
         * rows instead of recreating them.
         */
        override fun areItemsTheSame(oldItem: SysNoticePublicBean, newItem: SysNoticePublicBean): Boolean {
            return oldItem.noticeId == newItem.noticeId
        }

        override fun areContentsTheSame(oldItem: SysNoticePublicBean, newItem: SysNoticePublicBean): Boolean {
            // Uses the bean's equals, so only a change that equals detects rebinds the row.
            return oldItem == newItem
        }
    }

    inner class ItemViewHolder(
        val binding: ItemWaquV2ActiveBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemWaquV2ActiveBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        val b = holder.binding
        b.activeCover.setCornerRadii(8.0f, 8.0f, 0.0f, 0.0f)
        // A null image shows the placeholder, so a reused row drops the previous item's picture.
        b.activeCover.setDataSource(item.image)
        b.activeTitle.text = item.noticeTitle ?: ""
        b.activeTag.text = item.noticeTypeName ?: ""
        // noticeType is text: "2" parses to 2, while null or non-numeric text such as "x" gives
        // null and falls to the else tint.
        val type = item.noticeType?.toIntOrNull()
        b.activeTag.backgroundTintList = ColorStateList.valueOf(
            when (type) {
                1 -> 0xFFF68181.toInt()
                2 -> 0xFF81BEF6.toInt()
                else -> 0xFFF5C96A.toInt()
            }
        )
        // The lambda captures this bind's item, so a recycled row reports its current item and not
        // an earlier one.
        b.activeMain.setOnClickListener { listener.onItemClick(item) }
    }
}
