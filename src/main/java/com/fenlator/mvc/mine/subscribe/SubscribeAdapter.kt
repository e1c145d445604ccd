/*
 * Binds subscription rows into the same row layout and holder as MessageListAdapter, so both pages
 * share one item design. setItems replaces the list whole, and a tap passes the row's bean to
 * onItemClick.
 */
package com.fenlator.mvc.mine.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.mvc.mine.message.MessageListAdapter
import com.fenlator.R

/** Rows of the subscriptions page: title, latest chapter and update text. */
class SubscribeAdapter(val onItemClick: (SubscribeItemBean) -> Unit) : RecyclerView.Adapter<MessageListAdapter.Holder>() {

    var items: List<SubscribeItemBean> = emptyList()
        private set

    fun setItems(list: List<SubscribeItemBean>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageListAdapter.Holder =
        MessageListAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_message, parent, false))

    override fun onBindViewHolder(holder: MessageListAdapter.Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.title ?: ""
        // The latest chapter title is preferred, then the progress text, then empty text.
        holder.content.text = item.latestChapterTitle ?: item.progressText ?: ""
        holder.time.text = item.updateText ?: ""
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
