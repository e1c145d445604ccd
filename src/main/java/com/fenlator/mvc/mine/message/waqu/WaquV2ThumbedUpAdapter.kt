/*
 * Binds liked-comment entries to inflated item rows in a RecyclerView. Callers fill the public
 * items list directly, and the adapter reads it live for each count and bind.
 */
package com.fenlator.mvc.mine.message.waqu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.databinding.ItemWaquV2ThumbedUpBinding
import app.model2.CommentLikedBean

class WaquV2ThumbedUpAdapter : RecyclerView.Adapter<WaquV2ThumbedUpAdapter.ThumbedUpViewHolder>() {
    /**
     * Shared mutable list; since getItemCount and onBindViewHolder read it directly, every change
     * must be followed by a matching notify call.
     */
    val items = ArrayList<CommentLikedBean>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ThumbedUpViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.thumbedHeader.setDataSource(item.avatar)
        // Null name and content become empty text, so a recycled row never shows the previous
        // item's text.
        binding.thumbedName.text = item.userName ?: ""
        binding.thumbedTime.text = MessageTimeFormatter.format(
            binding.root.context,
            item.createTime
        )
        binding.thumbedContent.text = item.content ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbedUpViewHolder {
        val binding = ItemWaquV2ThumbedUpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbedUpViewHolder(binding)
    }

    class ThumbedUpViewHolder(val binding: ItemWaquV2ThumbedUpBinding) : RecyclerView.ViewHolder(binding.root)
}
