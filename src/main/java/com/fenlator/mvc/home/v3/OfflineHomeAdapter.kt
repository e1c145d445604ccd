/*
 * Shows offline download tasks as RecyclerView rows. submitItems replaces the whole list and
 * redraws it; each row shows a task's title, meta, size and progress. A tap on a row, or a call to
 * handleItemClick, hands that row's task to the onClick callback given at construction.
 */
package com.fenlator.mvc.home.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.databinding.ItemOfflineTaskBinding
import app.offline.entity.OfflineTaskEntity

class OfflineHomeAdapter(private val onClick: (OfflineTaskEntity) -> Unit) :
    RecyclerView.Adapter<OfflineHomeAdapter.ViewHolder>() {

    private val items = ArrayList<OfflineHomeItem>()

    fun submitItems(newItems: List<OfflineHomeItem>) {
        items.clear()
        items.addAll(newItems)
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOfflineTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemOfflineTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OfflineHomeItem) {
            // Set on every bind because holders are reused for other items.
            binding.root.setOnClickListener { onClick(item.task) }
            binding.titleText.text = item.task.title
            binding.metaText.text = item.meta
            binding.sizeText.text = item.sizeText
            // Clamped, so progress values below 0 show an empty bar and values above 100 a full
            // one.
            binding.progressBar.progress = item.task.progress.coerceIn(0, 100)
            binding.progressText.text = item.progressText
            // A blank progress text hides the view, so it takes no space.
            binding.progressText.visibility = if (item.progressText.isBlank()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /** A tap on the row of [item]: the adapter's click callback gets its task. */
        @JvmStatic
        fun handleItemClick(adapter: OfflineHomeAdapter, item: OfflineHomeItem, view: View) {
            // Same effect as tapping the row; the view argument is not read.
            adapter.onClick(item.task)
        }
    }
}
