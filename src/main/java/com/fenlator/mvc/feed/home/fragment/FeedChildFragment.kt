package com.fenlator.mvc.feed.home.fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.service.PlaybackState
import feed.FeedAdapter

/**
 * One page of the full-screen feed: a vertical list whose rows are each as tall as the page.
 * The play bars hand the player's state to the visible page; the page keeps the state it last
 * applied and rebinds the row in the middle of the screen when the state changes.
 */
class FeedChildFragment : Fragment() {

    val logTag: String = "FeedChildFragment"

    val feedAdapter: FeedAdapter<Any> = FeedAdapter()

    val adapter: FeedAdapter<Any>
        get() = feedAdapter

    /** The row in the middle of the visible range, set when scrolling stops; -1 before that. */
    var centerPosition: Int = -1

    /** Each row is exactly as tall as the list (one row per screen). */
    val itemHeight: Int
        get() = view?.height?.takeIf { it > 0 } ?: RecyclerView.LayoutParams.MATCH_PARENT

    /** The player's state last applied to the page. */
    var serviceState: PlaybackState? = null
        private set

    /** Only a state other than the one already applied changes the page. */
    fun needsRefresh(state: PlaybackState): Boolean = state !== serviceState

    fun applyServiceState(state: PlaybackState) {
        serviceState = state
        if (centerPosition in feedAdapter.items.indices) {
            feedAdapter.notifyItemChanged(centerPosition)
        }
    }

    fun onPlaybackStateChanged(state: PlaybackState) {
        if (needsRefresh(state)) {
            applyServiceState(state)
        }
    }

    /** Scrolling stopped on a new row: that row shows the current state. */
    fun onScrollSettled() {
        serviceState?.let { applyServiceState(it) }
    }
}
