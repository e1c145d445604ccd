package com.fenlator.mvc.feed.v3

import android.view.View
import app.filter.ActionClickListener
import app.filter.DispatchClickListener
import binder.ItemBinder
import com.bumptech.glide.Glide
import com.fenlator.databinding.ItemFeedV3Binding
import holder.ViewBindingHolder

/**
 * Binds a feed card: cover, title, description, like and collect counts. A tap on the card plays
 * it; like and collect go through the click listeners of the list (kinds 7 and 5).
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
        binding.root.setOnClickListener { callback.fragment.playItem(feedItem) }
    }

    /** The screen the cards act on, as [callback]. */
    val listener: Callback
        get() = callback

    /** The screen the cards act on, as [callback] (a field, as the Java listeners of a card read it). */
    @JvmField
    val holder: Callback = callback
}
