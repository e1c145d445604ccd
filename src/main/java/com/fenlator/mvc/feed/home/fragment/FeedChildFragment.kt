package com.fenlator.mvc.feed.home.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.fenlator.mvc.quickenjoy.QuickEnjoyActionRepository
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerController
import feed.FeedAdapter
import kotlinx.coroutines.launch

/**
 * One page of the full-screen feed: a vertical list whose rows are each as tall as the page.
 * The play bars hand the player's state to the visible page; the page keeps the state it last
 * applied and rebinds the row in the middle of the screen when the state changes.
 */
class FeedChildFragment : top.lanrolia.common.ui.fragment.BaseFragment() {

    val logTag: String = "FeedChildFragment"

    val feedAdapter: FeedAdapter<MediaBean> = FeedAdapter()

    val adapter: FeedAdapter<MediaBean>
        get() = feedAdapter

    /** Fills the rows (one [MediaBean] per row). */
    val itemBinder = FeedItemBinder(FeedItemBinder.Listener(this))

    val playerViewModel: FeedPlayerViewModel by viewModels()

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
        feedAdapter.items.indexOfFirst { it.businessId == businessId }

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

    /** The signed-in state the like, collect and "not interested" clicks check first. */
    var userService: FeedSession = FeedSession()

    /** Likes and collects of the rows. */
    val quickEnjoyRepository: Lazy<QuickEnjoyActionRepository> = lazy { QuickEnjoyActionRepository() }

    /** Posts to the main thread. */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** The title (row key) that plays: the one the player was last seen on. */
    val currentPlayId: Long
        get() = currentChapterId

    /** The row that plays and the row queued after it; -1 when none. */
    var playingPosition: Int = -1
    var nextPosition: Int = -1

    /** The row of the title with this id, as [indexOfChapter]. */
    fun findItemPosition(businessId: Long): Int = indexOfChapter(businessId)

    /** Runs [action] on the row at [position] when it is on screen, as [bindItem]. */
    fun bindItemView(position: Int, action: (FeedItemBinder, ItemFeedBinding) -> Unit) = bindItem(position, action)

    /** Puts [item] in the row at [position]; a position outside the list changes nothing. */
    fun updateItem(position: Int, item: MediaBean) {
        if (position in feedAdapter.items.indices) feedAdapter.update(position, item)
    }

    /** The page is attached and shows its view. */
    fun isFragmentActive(): Boolean = isAdded && view != null

    /** "Not interested" is offered while the page shows. */
    fun canMarkIgnore(): Boolean = isFragmentActive()

    /** A title can be marked "not interested" while it has a row. */
    fun isIgnorable(item: MediaBean): Boolean = indexOfChapter(item.businessId) != -1

    /** Marks the title "not interested": the backend hears it and its row goes. */
    fun ignoreItem(item: MediaBean) {
        val position = indexOfChapter(item.businessId)
        viewLifecycleOwner.lifecycleScope.launch { MarkIgnoreCoroutine(this@FeedChildFragment, position, item).run() }
    }

    /**
     * Shows the rows again from the top; with [needPlay] the row in the middle takes the player's
     * state at once.
     */
    fun reloadList(needPlay: Boolean) {
        (view as? RecyclerView)?.scrollToPosition(0)
        centerPosition = if (feedAdapter.items.isEmpty()) -1 else 0
        feedAdapter.notifyDataSetChanged()
        if (needPlay) onScrollSettled()
    }

    /** Loads the rows again from the top; with [needPlay] the middle row plays at once (as [reloadList]). */
    fun loadData(needPlay: Boolean) = reloadList(needPlay)

    /** Refreshes the rows on screen: the adapter binds its items again. */
    fun autoRefresh() = feedAdapter.notifyDataSetChanged()

    /** The page's view of the player, as [viewModel]. */
    val viewModel: FeedPlayerViewModel
        get() = playerViewModel

    /** The row of the title with this id, as [indexOfChapter]. */
    fun indexOfMedia(businessId: Long): Int = indexOfChapter(businessId)

    /** The toast the "locate the playing row" action last showed; cancelled when it runs again. */
    var toast: android.widget.Toast? = null

    /** The locate action is running; a second tap waits until it is done. */
    var isLocating: Boolean = false

    /** Brings the row at [position] on screen, sliding there when [smooth]. */
    fun scrollToItem(position: Int, smooth: Boolean) {
        val list = view as? RecyclerView ?: return
        if (smooth) list.smoothScrollToPosition(position) else list.scrollToPosition(position)
        centerPosition = position
    }

    /**
     * A tap on the row at [position] that shows [item]: the player pauses when it plays and plays
     * otherwise. False when there is no player or the row no longer shows that title.
     */
    fun onItemAction(position: Int, item: MediaBean): Boolean {
        val player = playerController ?: return false
        if (feedAdapter.items.getOrNull(position)?.businessId != item.businessId) return false
        if (player.isPlayingFlow.value == true) player.pause() else player.play()
        return true
    }

    /** Only a state other than the one already applied is applied again. */
    fun canApplyPlayState(state: PlaybackState): Boolean = needsRefresh(state)

    fun applyPlayState(state: PlaybackState) = applyServiceState(state)

    /** The play-next switch that waits for the list, logged when it runs; null when none waits. */
    var pendingJob: kotlinx.coroutines.Job? = null

    /** The pending task, as the merged runnables read it: the play-next switch of [pendingJob]. */
    var pendingTask: kotlinx.coroutines.Job?
        get() = pendingJob
        set(value) {
            pendingJob = value
        }

    /** The page of the feed the next load starts from; 0 is the first. */
    var page: Int = 0

    /** Whether the page is on screen and can take work ([isFragmentActive]). */
    fun isPageActive(): Boolean = isFragmentActive()

    /** Loads the rows again from the top without starting the player ([loadData] with false). */
    fun loadData() = loadData(false)

    /** Set while the page moves on to the next row by itself after a title ends. */
    var autoSwitching = false

    /** The player of the page (its view model drives the app's player). */
    fun currentPlayer(): FeedPlayerViewModel = playerViewModel

    /** Moves the page from the row at [from] to the row at [to], which plays next. */
    fun switchToItem(from: Int, to: Int) {
        if (to !in feedAdapter.items.indices || to == from) return
        playingPosition = to
        (view as? RecyclerView)?.smoothScrollToPosition(to)
    }

    /** Runs [action] on the row at [position] as a chapter load changes it ([FeedRowUpdate]). */
    fun updateBinder(position: Int, action: (FeedRowUpdate) -> Unit) = action(FeedRowUpdate(this, position))

    /** Set while a title's chapters load into its row. */
    var isLoadingChapters: Boolean = false

    /** The chapter load of a row is over, whether it worked or not. */
    fun finishLoading() {
        isLoadingChapters = false
    }
}
