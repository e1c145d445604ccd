/*
 * Shows a list of media items as rows, each an image that Glide loads from the item's url.
 * setItems swaps in a whole new list and redraws every row, so callers pass the full list each
 * time.
 */
package com.fenlator.mvc.msg.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatMediaItem
import com.bumptech.glide.Glide
import com.fenlator.databinding.AdapterServiceChatMediaBinding

/** The pictures attached to a message, one per row. */
class ServiceChatMediaAdapter : RecyclerView.Adapter<ServiceChatMediaAdapter.Holder>() {

    private var items: List<ChatMediaItem> = emptyList()

    class Holder(val binding: AdapterServiceChatMediaBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The list is kept by reference as given, and an empty list shows no rows.
     */
    fun setItems(list: List<ChatMediaItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AdapterServiceChatMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Glide is tied to the image view, so a recycled row's earlier load is replaced by this
        // item's.
        Glide.with(holder.binding.mediaImage).load(items[position].url).into(holder.binding.mediaImage)
    }
}
