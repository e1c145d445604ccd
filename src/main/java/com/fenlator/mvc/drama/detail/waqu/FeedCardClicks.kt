package com.fenlator.mvc.drama.detail.waqu

import com.fenlator.mvc.feed.v3.FeedActionHandler
import com.fenlator.mvc.feed.v3.FeedItem

/** The item's lock state as the feed sends it in its extras ("locked" for a locked item), else null. */
internal fun FeedItem.lockState(): String? = extras?.get("lockState")?.toString()

/** The screen side of a feed card, as the card's click listener (ChapterClickListener) reads it. */
internal val FeedActionHandler.host: FeedActionHandler.Callback
    get() = callback

/** Opens the tapped card: the feed plays it. */
internal fun FeedActionHandler.Callback.openItem(position: Int, item: FeedItem) = fragment.playItem(item)

/** The screen a card's lock tap goes to. */
internal val FeedActionHandler.Callback.owner: com.fenlator.mvc.feed.v3.FeedV3Fragment
    get() = fragment

/** A tap on a locked card: the player opens it and handles the lock (trial or unlock) there. */
internal fun com.fenlator.mvc.feed.v3.FeedV3Fragment.onLockedClick(position: Int, item: FeedItem) = playItem(item)
