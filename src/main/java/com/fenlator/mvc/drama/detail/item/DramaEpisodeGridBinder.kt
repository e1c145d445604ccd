package com.fenlator.mvc.drama.detail.item

import android.view.View
import androidx.fragment.app.FragmentActivity
import binder.ItemBinder
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.databinding.ItemDramaEpisodeGridBinding
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import app.media2.MediaChapterBean
import common.CoroutineScopes
import holder.ViewBindingHolder

class DramaEpisodeGridBinder(
    val fragment: FragmentActivity,
    val listener: DramaEpisodeListFragment.EpisodeListener
) : ItemBinder() {

    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        val binding = holder as ItemDramaEpisodeGridBinding
        val chapter = item as MediaChapterBean
        // The row and the more button share the position. Type 0 sends the more button to the
        // episode menu.
        binding.itemRoot.setOnClickListener(ItemRootClickListener(this, chapter, position, 0))
        binding.ivMore.setOnClickListener(MiviVexClickListener(this, chapter, position, 0))
        // Shown index is 1-based, so position 0 reads "1".
        binding.tvIndex.text = (position + 1).toString()
        binding.tvTitle.text = chapter.chapterName
        val allowRead = chapter.isAllowRead
        val offlineCached = chapter.isOfflineCached
        // Rows are recycled, so every visibility and selection state is set on each bind.
        binding.ivLockTag.visibility = if (allowRead) View.GONE else View.VISIBLE
        binding.tvOfflineTag.visibility = if (offlineCached) View.VISIBLE else View.GONE
        binding.statusTagContainer.visibility = if (offlineCached) View.VISIBLE else View.GONE
        binding.tvDuration.text = CoroutineScopes.formatDuration(chapter.getDuration())
        val iv = binding.ivPlayingIcon
        val tv = binding.tvIndex
        
        // A playing episode replaces its index with the animated playing icon and is marked
        // selected.
        if (chapter.isPlaying) {
            iv.visibility = View.VISIBLE
            tv.visibility = View.GONE
            Glide.with(fragment).asGif().load(R.raw.playing).into(iv)
            binding.itemRoot.isSelected = true
        } else {
            // The selected and unselected branches differ only in the root's selected state.
            if (chapter.isSelected) {
                iv.visibility = View.GONE
                tv.visibility = View.VISIBLE
                Glide.with(fragment).clear(iv)
                binding.itemRoot.isSelected = true
            } else {
                iv.visibility = View.GONE
                tv.visibility = View.VISIBLE
                Glide.with(fragment).clear(iv)
                binding.itemRoot.isSelected = false
            }
        }
        
        val progress = chapter.progressPercent
        val progressView = binding.progressFill
        val containerView = binding.progressContainer
        
        // The width is set in a posted runnable, after the container has a measured width. A
        // progress of zero or less hides the bar.
        if (progress > 0.0) {
            progressView.visibility = View.VISIBLE
            progressView.post(ProgressWidthRunnable(containerView, progress, progressView))
        } else {
            progressView.visibility = View.GONE
        }
        
        binding.catalogPermission.visibility = View.GONE
    }
}
