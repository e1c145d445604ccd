/*
 * Binds message centre rows from MessageBean: name, content and the server's formatted time, plus
 * an unread badge. setItems replaces the list whole, and a tap hands the row's bean to
 * onItemClick.
 */
package com.fenlator.mvc.mine.message.waqu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.model2.MessageBean
import com.fenlator.databinding.ItemWaquV2NewsBinding

/** Rows of the message centre: sender, last message, time and the unread count. */
class WaquV2NewsAdapter(
    val onItemClick: (MessageBean) -> Unit
) : RecyclerView.Adapter<WaquV2NewsAdapter.ItemViewHolder>() {

    var items: List<MessageBean> = emptyList()
        private set

    class ItemViewHolder(val binding: ItemWaquV2NewsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every row is rebound after a replace, since no changed ranges are reported.
     */
    fun setItems(list: List<MessageBean>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ItemWaquV2NewsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        val b = holder.binding
        b.newsItemName.text = item.userName ?: ""
        b.newsItemContent.text = item.content ?: ""
        b.newsItemTime.text = item.formatTime ?: ""
        // A null count is 0, which hides the badge; other counts show in full, so 150 shows "150"
        // without the 99+ cap used for the header badges.
        val unread = item.unreadCount ?: 0L
        b.newsItemUnread.isVisible = unread > 0
        b.newsItemUnread.text = unread.toString()
        b.root.setOnClickListener { onItemClick(item) }
    }
}
