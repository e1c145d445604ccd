package com.fenlator.mvc.feed.v3

import android.view.View
import androidx.lifecycle.lifecycleScope
import apiresult.ApiResult
import com.fenlator.databinding.ItemFeedV3Binding
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.quickenjoy.QuickEnjoyActionRepository
import com.fenlator.utils.routeToPlayer
import feed.FeedAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch
import top.lanrolia.common.AppContainer

/**
 * The feed tab: cards from /v3/feed/list, paged, with like and collect on each card and a tap
 * that plays the card's title. Views, likes, collects and plays are reported to /v3/feed/action.
 */
class FeedV3Fragment : InjectableFragment<FeedItem>() {

    @Inject
    lateinit var userService: UserService

    val quickEnjoyViewModel: Lazy<QuickEnjoyActionRepository> = lazy(QuickEnjoyProvider)

    /** Runs before the next refreshState (set by refreshFeed to bring the list back to the top). */
    var pendingAction: Runnable = Runnable {}

    private var batchId: String? = null
    private var strategyVersion: String? = null

    override fun setupAdapter(adapter: FeedAdapter<FeedItem>) {
        adapter.register(FeedActionHandler(FeedActionHandler.Callback(this)), ItemFeedV3Binding::class, FeedItem::class)
    }

    override suspend fun loadPage(page: Int): ApiResult<List<FeedItem>> {
        val params = buildMap {
            put("pageNum", page.toString())
            put("pageSize", PAGE_SIZE.toString())
            put("scene", "main")
            if (page > 1) batchId?.let { put("batchId", it) }
        }
        val response = runCatching { FeedV3Api.service.value.fetchList(params) }
            .getOrElse { return ApiResult.fail(it.message) }
        if (!response.isSuccess()) return ApiResult.fail(response.msg)
        batchId = response.data?.batchId ?: batchId
        strategyVersion = response.data?.strategyVersion ?: strategyVersion
        return ApiResult(AppContainer.getInstance().apiCaller.successCode, response.data?.list.orEmpty(), null)
    }

    /** Loads the feed again from the first page. */
    fun refreshFeed() {
        pendingAction = Runnable { recyclerView?.scrollToPosition(0) }
        refresh()
    }

    /** Shows the list or the empty state, after the pending action ran. */
    fun refreshState() {
        if (adapter.items.isEmpty()) setEmptyState(true) else showContent()
    }

    fun setEmptyState(empty: Boolean) {
        recyclerView?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    fun showContent() {
        loadService?.showSuccess()
        setEmptyState(false)
    }

    fun updateItem(position: Int, item: FeedItem) {
        if (position in adapter.items.indices) adapter.update(position, item)
    }

    fun playItem(item: FeedItem) {
        trackItemEvent(item, "play")
        routeToPlayer(requireContext(), item.type, item.id)
    }

    /** Reports an action on a card; a failed report is dropped. */
    fun trackItemEvent(item: FeedItem, action: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching {
                FeedV3Api.service.value.postAction(
                    FeedV3ActionBody(
                        feedId = item.feedId, action = action, contentType = item.contentType,
                        businessType = item.type, businessId = item.id, chapterId = null, durationMs = null,
                        progress = null, position = adapter.items.indexOf(item).takeIf { it >= 0 },
                        deviceId = null, batchId = batchId, strategyVersion = strategyVersion,
                    )
                )
            }
        }
    }

    /** The list's adapter while the list is shown; null once the view is gone. */
    val balancedAdapter: FeedAdapter<FeedItem>?
        get() = adapter.takeIf { recyclerView != null }

    /** The list; only while the view lives. */
    fun listView(): androidx.recyclerview.widget.RecyclerView = requireNotNull(recyclerView)

    /** The card a pending trial or purchase belongs to; NO_POSITION when none. */
    var pendingPosition: Int = androidx.recyclerview.widget.RecyclerView.NO_POSITION

    /** Reports the user's feedback on a card ("dislike") as an action (see [trackItemEvent]). */
    fun reportFeedback(item: FeedItem, action: String) = trackItemEvent(item, action)

    /** Set while a posted action on a card waits to run; cleared once it ran. */
    var itemActionPending: Boolean = false

    /** A card's action is done: the card at [position] shows [item]. */
    fun onItemAction(position: Int, item: FeedItem) = updateItem(position, item)

    /** The app's player, which plays the feed's cards. */
    fun player(): com.fenlator.service.PlayerController = (requireContext().applicationContext as com.fenlator.FmApp).playerController

    /** Reports an action on a card (see [trackItemEvent]). */
    fun reportAction(item: FeedItem, action: String) = trackItemEvent(item, action)

    /** Redraws the cards after a playback change; the feed has no controls of its own beyond them. */
    fun updateControls(@Suppress("UNUSED_PARAMETER") state: FeedV3PlaybackState?) {
        adapter.notifyDataSetChanged()
    }

    /** One timed line of a subtitle file: its start in ms and its text. */
    data class LrcLine(val timeMs: Long, val text: String)

    companion object {
        const val PAGE_SIZE = 10

        /** A count sent as a number or a numeric string; anything else counts as 0. */
        @JvmStatic
        fun parseCount(value: Any?): Long = when (value) {
            is Number -> value.toLong()
            is String -> value.trim().toDoubleOrNull()?.toLong() ?: 0L
            else -> 0L
        }
    }
}
