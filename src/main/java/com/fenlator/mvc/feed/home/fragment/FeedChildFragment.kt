package com.fenlator.mvc.feed.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.media2.MediaBean
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerController
import feed.FeedAdapter
import kotlinx.coroutines.launch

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

    /** Fills the rows (one [MediaBean] per row). */
    val itemBinder = FeedItemBinder(FeedItemBinder.Listener(this))

    private val playerViewModel: FeedPlayerViewModel by viewModels()

    fun viewModel(): FeedPlayerViewModel = playerViewModel

    /** The app's player; set by the host before the view is created. Without one the rows seek nothing. */
    var playerController: PlayerController? = null

    init {
        feedAdapter.register(itemBinder, ItemFeedBinding::class, MediaBean::class)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = FullScreenLayoutManager(this@FeedChildFragment, inflater.context)
            adapter = feedAdapter
            addOnScrollListener(ScrollStateListener(this@FeedChildFragment))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerViewModel.player = playerController
        FeedItemBinder.getPlaybackHolder().player = playerController
        // The player's state reaches the page while its view lives.
        viewLifecycleOwner.lifecycleScope.launch { InitDataCoroutine(this@FeedChildFragment).load() }
        // The playing position reaches the row of the title that plays.
        viewLifecycleOwner.lifecycleScope.launch { PlaybackProgressCoroutine(this@FeedChildFragment).run() }
    }

    /** The title (row key) the player was last seen on; 0 before that. */
    var currentChapterId: Long = 0

    /** The row of the title with this id, -1 when it has none. */
    fun indexOfChapter(businessId: Long): Int =
        feedAdapter.items.indexOfFirst { (it as? MediaBean)?.businessId == businessId }

    /** Runs [action] on the row at [position] when it is on screen. */
    fun bindItem(position: Int, action: (FeedItemBinder, ItemFeedBinding) -> Unit) {
        val holder = (view as? RecyclerView)?.findViewHolderForAdapterPosition(position) as? FeedAdapter.Holder ?: return
        val binding = holder.binding as? ItemFeedBinding ?: return
        action(itemBinder, binding)
    }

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
        FeedItemBinder.getPlaybackHolder().setState(state)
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
