package com.fenlator.mvc.feed.v3

import android.view.View
import app.filter.ActionClickListener
import app.filter.DispatchClickListener
import binder.ItemBinder
import com.bumptech.glide.Glide
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.fenlator.databinding.ItemFeedV3Binding
import com.fenlator.mvc.drama.detail.item.MiviVexClickListener
import holder.ViewBindingHolder
import kotlinx.coroutines.launch

/**
 * Binds a feed card: cover, title, description, like and collect counts, the title's episodes
 * (more pages on request), and while the card's title plays its subtitle line and seek bar; a
 * card waiting on a locked episode shows the pay guide. A tap on the card plays it; like, collect
 * and "not interested" go through the click listeners of the list (kinds 7, 5 and 1).
 */
class FeedActionHandler(val callback: Callback) : ItemBinder() {

    /** The screen the cards act on. */
    class Callback(@JvmField val fragment: FeedV3Fragment)

    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        val binding = holder as ItemFeedV3Binding
        val feedItem = item as FeedItem
        binding.tvTitle.text = feedItem.title.orEmpty()
        binding.tvDesc.text = feedItem.description.orEmpty()
        binding.tvDesc.visibility = if (feedItem.description.isNullOrBlank()) View.GONE else View.VISIBLE
        val likeCount = feedItem.likeCount ?: FeedV3Fragment.parseCount(feedItem.extras?.get("likeCount"))
        val collectCount = feedItem.collectNum ?: FeedV3Fragment.parseCount(feedItem.extras?.get("collectNum"))
        binding.feedLike.text = (if (feedItem.isLiked == true) "♥ " else "♡ ") + likeCount
        binding.feedCollect.text = (if (feedItem.isCollected == true) "★ " else "☆ ") + collectCount
        binding.feedLike.setOnClickListener(ActionClickListener(this as Any, feedItem, position, 7))
        binding.feedCollect.setOnClickListener(DispatchClickListener(this, feedItem, position, 5))
        val cover = feedItem.cover?.url
        if (!cover.isNullOrBlank()) Glide.with(binding.ivCover).load(cover).into(binding.ivCover)
        binding.feedNotInterested.setOnClickListener(MiviVexClickListener(this, feedItem, position, 1))
        binding.root.setOnClickListener { callback.fragment.playItem(feedItem) }
        bindPlayback(binding, feedItem, position)
    }

    /** The episodes, the playing title's subtitle and seek bar, and the pay guide of the card. */
    private fun bindPlayback(binding: ItemFeedV3Binding, feedItem: FeedItem, position: Int) {
        val fragment = callback.fragment
        val context = binding.root.context
        val businessId = feedItem.id
        binding.feedChapters.removeAllViews()
        for (chapter in fragment.chapterCache[businessId].orEmpty()) {
            val chip = TextView(context)
            chip.setPadding(16, 8, 16, 8)
            chip.text = when {
                chapter.isAllowRead -> chapter.chapterName
                FeedV3Fragment.canTryListen(chapter) -> context.getString(R.string.feed_episode_trial, chapter.chapterName)
                else -> context.getString(R.string.feed_episode_locked, chapter.chapterName)
            }
            chip.setTextColor(if (chapter.isPlaying) 0xFF1E88E5.toInt() else 0xFF424242.toInt())
            binding.feedChapters.addView(chip)
        }
        val pageState = businessId?.let { fragment.pageStates[it] }
        binding.feedMoreChapters.visibility = if (pageState?.hasMore == true && !pageState.loading) View.VISIBLE else View.GONE
        binding.feedMoreChapters.setOnClickListener {
            val state = fragment.pageStates[businessId] ?: return@setOnClickListener
            fragment.pageStates[businessId!!] = state.copy(loading = true)
            fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.loadMoreChapterCards(state, feedItem, businessId, position) }
        }
        val playing = businessId != null && businessId == fragment.lastBusinessId
        binding.feedSubtitle.text = fragment.currentSubtitle?.text.orEmpty()
        binding.feedSubtitle.visibility = if (playing && !binding.feedSubtitle.text.isNullOrBlank()) View.VISIBLE else View.GONE
        binding.feedSeekBar.visibility = if (playing) View.VISIBLE else View.GONE
        binding.feedSeekBar.max = (fragment.playbackViewModel.positionLiveData.value ?: 0L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        binding.feedSeekBar.progress = fragment.playbackViewModel.progressLiveData.value ?: 0
        binding.feedSeekBar.setOnSeekBarChangeListener(FeedSeekBarListener(this, feedItem, position))
        // A card waits on a locked episode: its first episode was denied (its number), or it is the
        // card (pendingPosition) whose trial or paid episode is queued.
        val lockedPermission = feedItem.number
            ?: if (position == fragment.pendingPosition) fragment.trialItem?.number ?: fragment.pendingItem?.permission else null
        binding.feedPayGuide.visibility = if (lockedPermission != null) View.VISIBLE else View.GONE
        binding.feedPayGuideTitle.text = feedItem.payGuide?.title ?: context.getString(R.string.feed_pay_guide_title)
        binding.feedPayGuideButton.text = feedItem.payGuide?.buttonText ?: context.getString(R.string.feed_pay_guide_unlock)
        binding.feedPayGuideButton.setOnClickListener { fragment.showPayGuide(lockedPermission ?: 0) }
    }

    /** The screen the cards act on, as [callback]. */
    val listener: Callback
        get() = callback

    /** The screen the cards act on, as [callback] (a field, as the Java listeners of a card read it). */
    @JvmField
    val holder: Callback = callback
}
