package com.fenlator.mvc.feed.v3

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.popup.core.PopupConfig
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.utils.MediaUtils
import apiresult.ApiResult
import com.fenlator.R
import com.fenlator.databinding.ItemFeedV3Binding
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.quickenjoy.QuickEnjoyActionRepository
import com.fenlator.utils.routeToPlayer
import feed.FeedAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch
import top.lanrolia.common.AppContainer

/**
 * The feed tab: cards from /v3/feed/list, paged as long as the server has more, with like, collect
 * and "not interested" on each card and a tap that plays the card's title. The first drama card in
 * view plays on the page (its episodes, subtitle line and seek bar on the card). Views, likes,
 * collects and plays are reported to /v3/feed/action.
 */
class FeedV3Fragment : InjectableFragment<FeedItem>() {

    @Inject
    lateinit var userService: UserService

    val quickEnjoyViewModel: Lazy<QuickEnjoyActionRepository> = lazy(QuickEnjoyProvider)

    /** Runs before the next refreshState (set by refreshFeed to bring the list back to the top). */
    var pendingAction: Runnable = Runnable {}

    private var batchId: String? = null
    private var strategyVersion: String? = null

    /** The last page said more pages follow (hasMore); a page after the last one is not asked for. */
    private var hasMore: Boolean = true

    override fun setupAdapter(adapter: FeedAdapter<FeedItem>) {
        adapter.register(FeedActionHandler(FeedActionHandler.Callback(this)), ItemFeedV3Binding::class, FeedItem::class)
    }

    override suspend fun loadPage(page: Int): ApiResult<List<FeedItem>> {
        if (page > 1 && !hasMore) return ApiResult(AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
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
        hasMore = response.data?.hasMore != false
        return ApiResult(AppContainer.getInstance().apiCaller.successCode, response.data?.list.orEmpty(), null)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        // The first drama card in view plays once the list comes to rest.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) autoPlayVisibleCard()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A chapter of the playing card's title: its length, its subtitle (loaded once) and line.
        player.currentSong.observe(viewLifecycleOwner) { song ->
            if (song == null || MediaUtils.businessIdOf(song) != lastBusinessId) return@observe
            updateCurrentChapter(null)
            val chapterId = MediaUtils.chapterIdOf(song)
            if (chapterId !in subtitleCache && loadingSubtitles.add(chapterId)) {
                viewLifecycleOwner.lifecycleScope.launch {
                    loadSubtitleIfNeeded(chapterId, song)
                    refreshPlayingCard()
                }
            }
            refreshPlayingCard()
        }
        // The playing position moves the card's seek bar and subtitle line.
        viewLifecycleOwner.lifecycleScope.launch {
            player.positionFlow.collect { position ->
                val song = player.currentSong.value ?: return@collect
                if (MediaUtils.businessIdOf(song) != lastBusinessId) return@collect
                val positionMs = (position as? Number)?.toLong() ?: 0L
                playbackViewModel.setProgress(positionMs.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                updateSubtitle(positionMs)
                refreshPlayingCard()
            }
        }
    }

    override suspend fun reload() {
        super.reload()
        autoPlayVisibleCard()
    }

    /**
     * Plays the first drama card from the top of the view, unless its title plays already: its
     * first page of episodes is queued on the player (playDramaCoroutine).
     */
    fun autoPlayVisibleCard() {
        if (view == null) return
        val first = (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        val position = (first.coerceAtLeast(0) until adapter.items.size).firstOrNull { adapter.items[it].type == 1 } ?: return
        val item = adapter.items[position]
        val businessId = item.id ?: return
        if (businessId == lastBusinessId) return
        val seq = ++requestSeq
        viewLifecycleOwner.lifecycleScope.launch { playDramaCoroutine(false, position, businessId, seq, item, "auto_play") }
    }

    /** Redraws the card whose title plays. */
    fun refreshPlayingCard() {
        val position = adapter.items.indexOfFirst { it.id != null && it.id == lastBusinessId }
        if (position >= 0) adapter.notifyItemChanged(position)
    }

    /** The pay guide of a card: the buy popup on the offer that the locked episode's [permission] needs. */
    fun showPayGuide(permission: Int) {
        val popup = MemberBuyPopup(requireActivity(), 1)
        popup.setInitialSelection(permission)
        popup.popupInfo = PopupConfig().apply {
            dismissOnOutsideTouch = true
            autoDismiss = true
            hasShadow = true
            focusable = true
            destroyOnDismiss = true
        }
        popup.show()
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
    fun trackItemEvent(item: FeedItem, action: String) = reportAction(item, action, null, null, null)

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

    /** The chapters loaded so far for each title (businessId) a card plays, page by page. */
    val chapterCache: MutableMap<Long, List<app.media2.MediaChapterBean>> = mutableMapOf()

    /** The chapters of each title, as the paging of a drama card reads them ([chapterCache]). */
    val chaptersByBusinessId: MutableMap<Long, List<app.media2.MediaChapterBean>>
        get() = chapterCache

    /** The chapters of each title, as the chapter cards read them ([chapterCache]). */
    val chapterCards: MutableMap<Long, List<app.media2.MediaChapterBean>>
        get() = chapterCache

    /** How far the chapters of each title (businessId) are paged. */
    val pageStates: MutableMap<Long, PageLoadState> = mutableMapOf()

    /**
     * The chapter paging of one title: the last page loaded, whether more pages follow, whether a
     * page is loading, and the count of pages.
     */
    data class PageLoadState(
        val page: Int,
        val hasMore: Boolean,
        val loading: Boolean,
        val totalPages: Int = if (hasMore) page + 1 else page,
    ) {
        /** Page [page] of [totalPages] is loaded; [hasLoadedPage] tells whether a page is still loading. */
        constructor(page: Int, totalPages: Int, hasLoadedPage: Boolean) :
            this(page, page < totalPages, hasLoadedPage, totalPages)

        val currentPage: Int get() = page
        val isLoadingMore: Boolean get() = loading

        companion object {
            /** Page [currentPage] of [totalPages] is loaded; [isLoadingMore] while the next one loads. */
            operator fun invoke(currentPage: Int, totalPages: Int, isLoadingMore: Boolean): PageLoadState =
                PageLoadState(currentPage, currentPage < totalPages, isLoadingMore, totalPages)
        }
    }

    /** Counts the chapter requests; a result is applied only while its number is the last one. */
    var requestSeq: Int = 0

    /**
     * A chapter request still counts while the view lives, no later request was made and the card
     * at [position] still shows the title [businessId].
     */
    fun isRequestValid(position: Int, businessId: Long, requestSeq: Int): Boolean =
        view != null && requestSeq == this.requestSeq && adapter.items.getOrNull(position)?.id == businessId

    /** The same check as [isRequestValid]. */
    fun isRequestCurrent(position: Int, businessId: Long, requestSeq: Int): Boolean =
        isRequestValid(position, businessId, requestSeq)

    /** Redraws the card at [position] with [item], its chapters as far as they are loaded. */
    fun refreshItem(position: Int, item: FeedItem) = updateItem(position, item)

    /** Redraws the card at [position] (as [refreshItem]). */
    fun refreshCardAt(position: Int, item: FeedItem) = refreshItem(position, item)

    /** Logged when a further page of chapters could not be loaded. */
    val loadErrorMessage: String get() = AppContainer.getApplication().getString(R.string.media_get_chapter_failed)

    /** A chapter the member may not hear and that has a price must be bought first. */
    fun needsPurchase(chapter: app.media2.MediaChapterBean): Boolean =
        !chapter.isAllowRead && chapter.price > 0

    /** The app's player (as [player]). */
    fun getPlayerController(): com.fenlator.service.PlayerController = player()

    /** The card that waits for a purchase, with the permission of its paid chapter; null when none. */
    var pendingItem: FeedItem? = null

    /**
     * One page of [pageNum] chapters of the title [businessId] that [item] shows; null when the
     * request failed.
     */
    suspend fun loadChapterPage(item: FeedItem, businessId: Long, pageNum: Int): app.media2.MediaChapterPageData? {
        val response = loadChapterPage(pageNum, businessId, item)
        return if (response.isSuccess()) response.data else null
    }

    /** The subtitle lines of each chapter (chapterId), once loaded; empty when it has none. */
    val subtitleCache: MutableMap<Long, List<LrcLine>> = mutableMapOf()

    /** The chapters whose subtitle is loading. */
    val loadingSubtitles: MutableSet<Long> = mutableSetOf()

    /** The subtitle line shown for the playing chapter; null when none. */
    var currentSubtitle: LrcLine? = null

    /**
     * Shows the subtitle line of the playing chapter at [positionMs] (the player's position when
     * null): the last line that starts at or before it.
     */
    fun updateSubtitle(positionMs: Long?) {
        val controller = player()
        val song = controller.currentSong.value ?: return
        val lines = subtitleCache[com.fenlator.utils.MediaUtils.chapterIdOf(song)].orEmpty()
        val at = positionMs ?: (controller.positionFlow.value as? Number)?.toLong() ?: 0L
        currentSubtitle = lines.lastOrNull { it.timeMs <= at }
    }

    /**
     * The timed lines of [song]'s subtitle: the chapter's subtitle resource is asked for, its file
     * read and each "[mm:ss.xx] text" line parsed; empty when the chapter has none.
     */
    @Throws(java.io.IOException::class)
    suspend fun loadSubtitleLines(song: androidx.media3.common.MediaItem): List<LrcLine> {
        val response = requestSubtitleLines(song)
        val resource = response.data as? app.media2.ChapterResourceBean
        val url = resource?.srtUrl?.takeIf { it.isNotBlank() } ?: resource?.resourceUrl?.takeIf { it.isNotBlank() }
        if (!response.isSuccess() || url == null) return emptyList()
        val request = okhttp3.Request.Builder().url(url).build()
        val text = network.RetrofitSetup.client.newCall(request).execute().use { reply ->
            if (!reply.isSuccessful) throw java.io.IOException("subtitle " + reply.code)
            reply.body?.string().orEmpty()
        }
        val parser = FeedV3LrcLineParser(SUBTITLE_LINE)
        return text.lineSequence().mapNotNull { parser(it) }.sortedBy { it.timeMs }.toList()
    }

    /** The app's player (as [player]). */
    val player: com.fenlator.service.PlayerController
        get() = player()

    /** The title (businessId) whose chapters were last queued on the player; null before any. */
    var lastBusinessId: Long? = null

    /** The card whose trial chapter plays, with that chapter's permission as its number; null when none. */
    var trialItem: FeedItem? = null

    /** The playback the cards show (song, length, seek progress). */
    val playbackViewModel: FeedV3PlaybackViewModel = FeedV3PlaybackViewModel()

    /**
     * Pauses what the player plays before a new title's chapters are queued, so the last title
     * does not go on while the new queue passes the player's checks.
     */
    fun prepareQueue() {
        player.pause()
    }

    /**
     * The queue set on the player starts on its own once its first chapter passed the player's
     * checks (access, trial); this reports the start on the card as [action].
     */
    fun startPlayback(item: FeedItem, action: String) = trackItemEvent(item, action)

    /**
     * Shows the playing chapter: the song and its length for the seek bar, the playing mark on the
     * chapters of [lastBusinessId] and the subtitle line at [poseFallback] (the player's position
     * when null).
     */
    fun updateCurrentChapter(poseFallback: Long?) {
        val song = player.currentSong.value
        playbackViewModel.setSong(song?.let { media.Song(it) }, song?.let { com.fenlator.utils.MediaUtils.getDurationMs(it.mediaMetadata) } ?: 0L)
        val playingId = song?.let { com.fenlator.utils.MediaUtils.chapterIdOf(it) }
        lastBusinessId?.let { id -> chapterCache[id]?.forEach { it.isPlaying = it.chapterId == playingId } }
        updateSubtitle(poseFallback)
    }

    /** A seek on the card of the title [businessId] counts only while that title plays. */
    fun isSeekable(businessId: Long): Boolean =
        businessId == lastBusinessId && player.currentSong.value != null

    /** A drag on a card's seek bar ended at [positionMs]: the player goes there. */
    fun onSeekFinished(positionMs: Long) {
        player.seekTo(positionMs)
        updateSubtitle(positionMs)
    }

    /** Pages 2 to [totalPages] of the title's chapters, queued as they come (see appendRemainingDramaChapters). */
    suspend fun appendRemainingChapters(totalPages: Int, position: Int, businessId: Long, requestSeq: Int, item: FeedItem) =
        appendRemainingDramaChapters(totalPages, position, businessId, requestSeq, item)

    /** Reports an action on a card with its chapter, the ms reached and the progress; a failed report is dropped. */
    fun reportAction(item: FeedItem, action: String, chapterId: Long?, durationMs: Long?, progress: Double?) {
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching {
                FeedV3Api.service.value.postAction(
                    FeedV3ActionBody(
                        feedId = item.feedId, action = action, contentType = item.contentType,
                        businessType = item.type, businessId = item.id, chapterId = chapterId, durationMs = durationMs,
                        progress = progress, position = adapter.items.indexOf(item).takeIf { it >= 0 },
                        deviceId = null, batchId = batchId, strategyVersion = strategyVersion,
                    )
                )
            }
        }
    }

    /**
     * The chapters a drama card plays from its first page: the open chapters from the first on,
     * then the first locked one if it can be tried ([trialChapter]); [shouldLoadRest] while no
     * locked chapter was met, so later pages may add more.
     */
    data class EpisodeSelection(
        val chapters: List<app.media2.MediaChapterBean>,
        val trialChapter: app.media2.MediaChapterBean?,
        val shouldLoadRest: Boolean,
    )

    companion object {
        const val PAGE_SIZE = 10

        /** A count sent as a number or a numeric string; anything else counts as 0. */
        @JvmStatic
        fun parseCount(value: Any?): Long = when (value) {
            is Number -> value.toLong()
            is String -> value.trim().toDoubleOrNull()?.toLong() ?: 0L
            else -> 0L
        }

        /** A subtitle line: "[mm:ss]" or "[mm:ss.f]" up to three fraction digits, then the text. */
        val SUBTITLE_LINE = Regex("""^\[(\d+):(\d{1,2})(?:[.:](\d{1,3}))?](.*)$""")

        /** The chapter page of [loadChapterPage] for the Java continuation that resumes it. */
        @JvmStatic
        @JvmName("access\$loadChapterPage")
        suspend fun accessLoadChapterPage(fragment: FeedV3Fragment, item: FeedItem?, businessId: Long, pageNum: Int): app.media2.MediaChapterPageData? =
            item?.let { fragment.loadChapterPage(it, businessId, pageNum) }

        /** The subtitle lines of [loadSubtitleLines] for the Java continuation that resumes it. */
        @JvmStatic
        @JvmName("access\$loadSubtitleLines")
        suspend fun accessLoadSubtitleLines(fragment: FeedV3Fragment, song: androidx.media3.common.MediaItem?): List<LrcLine> =
            if (song == null) emptyList() else fragment.loadSubtitleLines(song)

        /** A locked chapter can be tried when its trial flag is set and its trial time is above 0. */
        @JvmStatic
        fun canTryListen(chapter: app.media2.MediaChapterBean): Boolean =
            chapter.trialStatus && chapter.tryListenTime > 0

        /**
         * The chapters of [chapters] that play in order: the open ones up to the first locked one,
         * which is added as the trial chapter when it can be tried; null when the first chapter
         * is locked and can't be tried.
         */
        @JvmStatic
        fun selectEpisodes(chapters: List<app.media2.MediaChapterBean>): EpisodeSelection? {
            val open = chapters.takeWhile { it.isAllowRead }
            val locked = chapters.getOrNull(open.size)
            val trial = locked?.takeIf { canTryListen(it) }
            val selected = if (trial != null) open + trial else open
            if (selected.isEmpty()) return null
            return EpisodeSelection(selected, trial, shouldLoadRest = locked == null)
        }

        /** [reportAction] for the Java listeners of a card; a null argument is left out of the report. */
        @JvmStatic
        @JvmName("access\$reportAction")
        fun accessReportAction(fragment: FeedV3Fragment, item: FeedItem, action: String, chapterId: Long?, durationMs: Long?, progress: Double?, @Suppress("UNUSED_PARAMETER") mask: Int) =
            fragment.reportAction(item, action, chapterId, durationMs, progress)
    }
}
