package com.fenlator.offline

import adapter.ItemBinder
import android.view.View
import com.fenlator.R
import com.fenlator.databinding.ItemOfflineTaskBinding
import app.format.DurationFormatter

class OfflineTaskItemBinder(
    private val callbacks: OfflineTaskCallbacks
) : ItemBinder<OfflineCacheGroupUiModel, ItemOfflineTaskBinding>() {

    override fun onBind(binding: ItemOfflineTaskBinding, item: OfflineCacheGroupUiModel, position: Int) {
        // item.tasks must not be empty, or first() throws NoSuchElementException on click.
        binding.root.setOnClickListener { callbacks.onManage(item.tasks.first()) }
        binding.tvType.text = item.typeText
        binding.tvDuration.text = binding.root.context.getString(R.string.offline_group_item_count, item.label, item.tasks.size, item.finishedCount, item.totalCount, item.progress)
        // The size view is hidden and cleared so a recycled row never shows a stale size.
        binding.tvSize.visibility = View.GONE
        binding.tvSize.text = ""
        // Negative downloadedBytes are shown as zero.
        binding.tvExpire.text = binding.root.context.getString(R.string.offline_item_stats, DurationFormatter.format(item.downloadedBytes.coerceAtLeast(0L)))
        binding.pb.progress = item.progress
    }
}
