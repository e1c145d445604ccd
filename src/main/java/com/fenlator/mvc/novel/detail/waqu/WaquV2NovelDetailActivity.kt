/*
 * Shows a novel's detail screen. It reads the novel id from the launching intent, wires the tag,
 * catalog, comment and recommendation lists, and loads their data in coroutines on the lifecycle
 * scope. tabMode decides whether the comment section or the recommendation list is shown, and
 * which one ScrollLoadListener pages. Comment paging state (commentPage, commentSort) lives here
 * and is advanced only through loadComments, which the scroll listener and the sort buttons both
 * call. Chapters come from the shared DramaDetailViewModel, and choosing one in the catalog row or
 * the popup opens it in the novel player.
 */
package com.fenlator.mvc.novel.detail.waqu

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.EventRouter
import app.listener3.ClickDispatcher
import app.listener3.DispatchClickListener
import locale.LocaleHelper
import app.network.auth.CallbackDispatcher
import app.network.auth.SpacingItemDecoration
import app.observer.ListenerAdapter
import tags.TagsAdapter
import app.ui.callback.CommentAdapter2
import decoration.GridSpacingItemDecoration
import adapter.ClickHandler
import badge.UiUtils
import com.fenlator.R
import com.fenlator.databinding.ActivityWaquV2NovelInfoBinding
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.detail.waqu.CatalogAdapter
import com.fenlator.mvc.detail.waqu.loadTabs
import com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel
import com.fenlator.ui.popup.WaquV2CurrentCatalogPopup
import com.fenlator.utils.openNovelPlayer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects userService during super.onCreate, so the click listeners created afterwards can
 * use it.
 */
@AndroidEntryPoint
class WaquV2NovelDetailActivity : HiltComponentActivity() {

    @Inject
    lateinit var userService: UserService

    val tagAdapter = TagsAdapter()
    /**
     * Tapping a chapter in the horizontal catalog row opens the player at that chapter. novelId is
     * read at click time, so it is the value set in onCreate.
     */
    val catalogAdapter =
        CatalogAdapter { chapter, index ->
            openNovelPlayer(
                context = this,
                id = novelId,
                chapterId = chapter.chapterId,
                chapterIndex = index
            )
        }
    val commentAdapter = CommentAdapter2(0)

    /**
     * Non-null only while a catalog popup is held; the select and scroll methods below skip it
     * when null.
     */
    var catalogPopup: WaquV2CurrentCatalogPopup? = null

    lateinit var binding: ActivityWaquV2NovelInfoBinding

    /**
     * Renames the property getter on the JVM so it does not clash with the explicit getViewModel()
     * declared below.
     */
    @get:JvmName("getViewModelField")
    val viewModel: DramaDetailViewModel by viewModels()

    val items: MutableList<model.CommentItem> = mutableListOf()

    /**
     * Stays 0 until onCreate reads the intent; a value at or below 0 ends the activity.
     */
    var novelId: Long = 0
    var selectedIndex = -1

    /** 1=热评，0=最新 */
    @set:JvmName("setCommentSortField")
    var commentSort = 1
    /**
     * A value of 1 shows the comment section; any other value shows the recommendation list.
     */
    var tabMode = 0
    /**
     * Last comment page requested; loadComments resets or advances it before each request.
     */
    var commentPage = 1
    /**
     * Keeps ensureAllChaptersLoaded from starting a second episode load while one is running.
     */
    var isLoadingChapters = false

    /** The link of each chip of the label row, by position: a chip's child click routes to its link. */
    val imageList = ImageLinks()

    /** A list of route links; [urls] is replaced as a whole. */
    class ImageLinks(var urls: List<String> = emptyList())

    /**
     * Wraps the base context through LocaleHelper before the activity uses it, so its resources
     * follow the locale that helper selects.
     */
    override fun attachBaseContext(newBase: Context) {
        val wrapped = LocaleHelper.setLocale(newBase)
        super.attachBaseContext(wrapped)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWaquV2NovelInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets the status and navigation bar colours for the first tab; updateTabVisibility
        // changes the navigation bar colour again per tab.
        window.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.WHITE
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightNavigationBars = true
        }

        // Prefers a positive "id" extra and otherwise falls back to "businessId"; for example, id
        // 0 and businessId 42 gives 42. If neither is positive, the activity finishes, and the
        // return skips all view setup below.
        novelId = intent.getLongExtra("id", 0L).takeIf { it > 0 }
            ?: intent.getLongExtra("businessId", 0L)
        if (novelId <= 0) {
            finish()
            return
        }

        // The view model gets the id before any of the loads launched at the end of onCreate.
        viewModel.dramaId = novelId
        viewModel.useServerTime = intent.getBooleanExtra("realtime_data", false)

        binding.novelInfoMenu.initMenu()
        binding.novelInfoReturn.setOnClickListener(NovelDetailClickListener(this, 0))
        binding.novelInfoShare.setOnClickListener(NovelInfoActionClickListener(this, 0))

        binding.novelInfoTag.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.novelInfoTag.addItemDecoration(SpacingItemDecoration(this, RecyclerView.HORIZONTAL, space = 9, false))
        binding.novelInfoTag.adapter = tagAdapter
        tagAdapter.isSelectable = true
        tagAdapter.notifyDataSetChanged()
        tagAdapter.listener = ListenerAdapter(11, this)

        binding.novelCatalogList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.novelCatalogList.addItemDecoration(SpacingItemDecoration(this, RecyclerView.HORIZONTAL, space = 9, false))
        binding.novelCatalogList.adapter = catalogAdapter

        binding.novelCatalogWhole.setOnClickListener(DispatchClickListener(23, this))
        // The tab row's first child is cast to LinearLayout, so the cast throws if the layout puts
        // anything else there. Dividers are drawn only between tabs.
        binding.novelCatalogLinkTabs.apply {
            (getChildAt(0) as LinearLayout).apply {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = ContextCompat.getDrawable(
                    binding.novelCatalogLinkTabs.context,
                    R.drawable.line
                )
                dividerPadding = (measuredHeight * 0.4f).toInt()
            }
        }
        commentAdapter.bindLifecycle(this)
        commentAdapter.businessType = 2
        commentAdapter.itemListener = CallbackDispatcher(13, binding)
        binding.novelInfoCommentList.layoutManager = LinearLayoutManager(this)
        UiUtils.addItemDecorationOnce(
            binding.novelInfoCommentList,
            GridSpacingItemDecoration(1, UiUtils.dpToPx(this, 24f), false)
        )
        binding.novelInfoCommentList.adapter = commentAdapter

        binding.novelInfoGuess.setListMode(100001)
        binding.novelInfoShrink.setColors(
            "#FF3B3F4F".toColorInt(),
            "#B3454549".toColorInt(),
            "#FF454549".toColorInt()
        )
        binding.novelCollect.setOnClickListener(NovelDetailClickListener(this, 1))
        binding.novelReading.setOnClickListener(ClickHandler(25, this))
        binding.novelInfoCommHot.setOnClickListener(ClickDispatcher(23, this))
        binding.novelInfoCommTime.setOnClickListener(NovelInfoActionClickListener(this, 1))
        binding.novelInfoComm.setOnCommentContentListener(EventRouter(13, this))
        binding.novelInfoTab.addOnTabSelectedListener(NovelTabListener(this))
        binding.novelInfoScroll.setOnScrollChangeListener(ScrollLoadListener(binding, this))
        // Applies tabMode 0 at start, so recommendations show first.
        updateTabVisibility()

        // These coroutines are launched in order but interleave at their suspension points: state
        // observation, the link tabs, comment page 1 and the initial detail data.
        lifecycleScope.launch { observeState() }
        lifecycleScope.launch { loadTabs(this@WaquV2NovelDetailActivity, binding.novelCatalogLinkTabs, novelId, 2) }
        loadComments(true)

        lifecycleScope.launch { LoadInitialDataCoroutine(this@WaquV2NovelDetailActivity).load() }
    }

    /**
     * Shows the comment section and its input bar together and hides the recommendation list, or
     * the reverse. The navigation bar colour is switched to match the tab.
     */
    fun updateTabVisibility() {
        val isComment = tabMode == 1
        binding.novelInfoComment.visibility = if (isComment) View.VISIBLE else View.GONE
        binding.novelInfoGuess.visibility = if (isComment) View.GONE else View.VISIBLE
        binding.novelInfoComm.visibility = if (isComment) View.VISIBLE else View.GONE
        window.navigationBarColor = if (isComment) "#B3E8E8E8".toColorInt() else "#FFFFFFFF".toColorInt()
    }

    /**
     * Shows the active sort button's text at full opacity and dims the other, then reloads
     * comments from page 1 under the new sort.
     */
    fun setCommentSort(sort: Int) {
        commentSort = sort
        binding.novelInfoCommHot.setTextColor(if (commentSort == 1) "#FF46495A".toColorInt() else "#7F46495A".toColorInt())
        binding.novelInfoCommTime.setTextColor(if (commentSort == 0) "#FF46495A".toColorInt() else "#7F46495A".toColorInt())
        loadComments(true)
    }

    /**
     * Returns the same lazily created view model as the renamed property getter.
     */
    fun getViewModel() = viewModel

    /**
     * A refresh resets the page to 1; otherwise the page advances by one, treating values below 1
     * as 1. For example, 3 becomes 4 and 0 becomes 2. The page is updated before launching, so the
     * coroutine receives the page it must fetch.
     */
    fun loadComments(refresh: Boolean) {
        commentPage = if (refresh) 1 else (if (commentPage < 1) 1 else commentPage) + 1
        lifecycleScope.launch { LoadCommentsCoroutine(refresh, this@WaquV2NovelDetailActivity, commentPage).load() }
    }

    /**
     * Loads episodes when the view model holds fewer than total, or when total is null. For
     * example, 20 of 50 triggers a load, while 50 of 50 returns early.
     */
    fun ensureAllChaptersLoaded(total: Int?) {
        if (isLoadingChapters) return
        val current = getViewModel().episodesFlow.value.size
        val needMore = total == null || current < total
        if (!needMore) return

        // The flag is set before the launch and cleared in finally, so it is released even if
        // loadEpisodes throws or the coroutine is cancelled.
        isLoadingChapters = true
        lifecycleScope.launch {
            try {
                this@WaquV2NovelDetailActivity.viewModel.loadEpisodes(2)
            } finally {
                isLoadingChapters = false
            }
        }
    }

    /**
     * Returns the same adapter instance as catalogAdapter.
     */
    val chapterAdapter: CatalogAdapter
        get() = catalogAdapter

    /** A chapter picked in the catalog popup opens in the reader. */
    fun onCatalogChapterSelected(item: androidx.media3.common.MediaItem) {
        // Dismisses the popup first, then finds the chapter's position in the row adapter by id.
        // If the chapter is not found, indexOfFirst gives -1, which is passed to the player
        // unchanged.
        catalogPopup?.dismiss()
        val chapterId = com.fenlator.utils.MediaUtils.chapterKey(item)
        val index = catalogAdapter.items.indexOfFirst { it.chapterId == chapterId }
        openNovelPlayer(context = this, id = novelId, chapterId = chapterId, chapterIndex = index)
    }

    /** Scrolls the open catalog popup to the chapter; a null index leaves it where it is. */
    fun scrollCatalogTo(index: Int?) {
        // Also does nothing when no popup is held.
        if (index != null) catalogPopup?.scrollToIndex(index)
    }
}
