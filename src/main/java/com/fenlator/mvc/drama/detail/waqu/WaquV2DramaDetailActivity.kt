/*
 * Shows a drama's detail screen: it reads the drama id from the intent, wires the menu, the
 * episode strip, the tags, the comment list and a details/comments tab pair, then loadAll starts
 * the catalogue tabs, the first comment page, the download task and the initial data as parallel
 * coroutines. Comments are paged through loadComments, which shares currentPage, comments,
 * commentSort, loading and reloadPending; a reload asked for while a page is in flight must go
 * through reloadAfterPageInFlight first. Playback always runs checkLoginThenPlay, then
 * fetchMiviVex to fill in the play URL and access, then playChapter.
 */
package com.fenlator.mvc.drama.detail.waqu

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import badge.UiUtils
import model.CommentItem
import decoration.GridSpacingItemDecoration
import locale.LocaleHelper
import app.media2.ChapterResourceRequestBean
import app.media2.MediaChapterBean
import app.network.auth.SpacingItemDecoration
import app.popup.core.PopupConfig
import tags.TagsAdapter
import app.ui.callback.CommentAdapter2
import com.fenlator.R
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.databinding.ActivityWaquV2DramaInfoBinding
import com.fenlator.databinding.ViewMenuBarBinding
import com.fenlator.main.goods.BuyVipActivity
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.detail.waqu.loadTabs
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.drama.detail.PlayInfo
import com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel
import com.fenlator.service.PlayerController
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WaquV2DramaDetailActivity : InjectableActivity() {
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var playerController: PlayerController

    lateinit var binding: ActivityWaquV2DramaInfoBinding
    /**
     * Zero means no drama; onCreate takes "id" when it is positive, else "businessId", and
     * finishes when both give nothing above zero.
     */
    var dramaId = 0L
    /**
     * 0 is the details tab and 1 the comments tab; the tab listener and updateTabVisibility keep
     * it in step with infoTab.
     */
    var tabIndex = 0
    var seqId: Long? = null
    var hasLoaded = false

    // ── ViewModel（Activity 专用，通过 viewModels() 委托获取） ──
    private val viewModelDelegate by viewModels<DramaDetailViewModel>()
    val viewModel: DramaDetailViewModel
        get() = viewModelDelegate

    // ── Adapters & 数据 ──
    // ← 分集列表 Adapter
    val catalogAdapter = ChapterAdapter { item, _ ->
        checkLoginThenPlay(item, true)
    }
    val updateTagAdapter = TagsAdapter()
    private val commentAdapter = CommentAdapter2(0)
    private val comments = ArrayList<CommentItem>()
    /**
     * The last comment page asked for. The tab listener fetches only while it is still 1, so
     * returning to the comments tab after paging does not throw loaded pages away.
     */
    private var currentPage = 1
    /**
     * Set synchronously before the request coroutine starts, so a second call made in the same
     * frame is dropped.
     */
    private var loading = false
    /** Page 1 loads again once the page in flight has come: a comment was posted after that page was asked for. */
    private var reloadPending = false
    /**
     * Read when the request coroutine runs and sent as the sort argument of getCommentList; it
     * starts at 1 to match the hot button.
     */
    private var commentSort = 1

    // ── 生命周期 ──

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWaquV2DramaInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ── 沉浸式 ──
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FFFFFFFF")
        WindowInsetsControllerCompat(window, window.decorView).run {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        // Example: "id" = 0 and "businessId" = 42 gives 42; with both missing, dramaId stays 0 and
        // the activity closes.
        dramaId = intent.getLongExtra("id", 0L).takeIf { it > 0 }
            ?: intent.getLongExtra("businessId", 0L)
        if (dramaId <= 0) {
            finish(); return
        }
        val realtimeData = intent.getBooleanExtra("realtime_data", false)
        intent.getBooleanExtra("is_like", false)
        viewModel.dramaId = dramaId
        viewModel.useServerTime = realtimeData
        binding.infoMenu.run {
            (viewBinding as ViewMenuBarBinding).menuShare.visibility = View.VISIBLE  // v2 剧详情显示分享按钮
            setOnViewClickListener { viewModel.onMenuClick(this@WaquV2DramaDetailActivity, it) }
            findViewById<ImageView>(R.id.menu_more)?.apply {
                setImageDrawable(null)  // 清空 src，用 background 绘制图标
                setBackgroundResource(R.drawable.ic_menu_more_transparent)
            }
            findViewById<ImageView>(R.id.menu_retry)?.apply {
                setBackground(null)
                setImageResource(R.drawable.ic_menu_combined)
            }
        }
        // ── 更新标签 ──
        binding.updateTag.run {
            layoutManager = LinearLayoutManager(this@WaquV2DramaDetailActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = updateTagAdapter
        }
        updateTagAdapter.selectTag(R.id.tag_name)
        updateTagAdapter.expanded = true
        updateTagAdapter.notifyDataSetChanged()
        // ── 分集列表：横向滚动 ──
        binding.catalogList.run {
            layoutManager = LinearLayoutManager(this@WaquV2DramaDetailActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(this@WaquV2DramaDetailActivity, 0, 9, false))
            adapter = catalogAdapter
        }
        binding.catalogWhole.setOnClickListener { viewModel.showAllChapters(this) }
        // 选集标签之间加分隔线
        (binding.catalogLinkTabs.getChildAt(0) as LinearLayout).apply {
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = ContextCompat.getDrawable(binding.catalogLinkTabs.context, R.drawable.shape_line)
            post {
                dividerPadding = (measuredHeight * 0.4f).toInt()
            }
        }
        // ← 评论列表
        commentAdapter.bindLifecycle(this)
        commentAdapter.businessType = 1
        commentAdapter.commentListener = { binding.infoUserComm.performClick() }
        binding.infoCommentList.run {
            layoutManager = LinearLayoutManager(this@WaquV2DramaDetailActivity)
            UiUtils.addItemDecorationOnce(this, GridSpacingItemDecoration(1, UiUtils.dpToPx(this@WaquV2DramaDetailActivity, 24f), false))
            adapter = commentAdapter
        }
        // ── 猜你喜欢 ──
        binding.infoGuess.setListMode(100001)
        binding.infoGuess.setFixedLightLineStyle(true)

        binding.infoMenu.let { menu ->
            (menu.viewBinding as ViewMenuBarBinding).menuReturn.backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#FF46495A"))
        }

        // ── 收起/展开的简介 ──
        binding.infoShrinkText.setColors(
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.white40),
            ContextCompat.getColor(this, R.color.base_pink100),
        )
        // ── 底部按钮 ──
        binding.infoCollect.setOnClickListener { ToggleSubscribeAction(this)() }
        binding.infoPlay.setOnClickListener { viewModel.currentChapter?.let { checkLoginThenPlay(it, false) } }
        binding.infoBuy.setOnClickListener { showBuyPopup(1, null) }
        // 评论排序点击：1 最热，0 最新
        binding.infoCommHot.setOnClickListener { setCommentSort(1) }
        binding.infoCommTime.setOnClickListener { setCommentSort(0) }
        // Only a send (100003) with text posts the comment on this drama, as a reply when the input answers a comment.
        binding.infoUserComm.setOnCommentContentListener { _, type, content, commentId ->
            if (type == 100003 && !content.isNullOrBlank()) SubmitCommentAction(this, commentId ?: 0L, content)()
        }
        binding.infoTab.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 详情 / 评论切换
                tabIndex = tab.position
                updateTabVisibility()
                // A reset load refreshes page 1 when the tab is opened.
                if (tabIndex == 1 && currentPage == 1) loadComments(true)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // 下滚切到评论，上滚回详情；评论页触底加载更多
        binding.infoScroll.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val target = if (scrollY > oldScrollY) 1 else 0
            if (binding.infoTab.selectedTabPosition != target) {
                binding.infoTab.getTabAt(target)?.select()
            }
            // Within 100 px of the bottom of the scroll content, and only on the comments tab, the
            // next page is asked for. The loading guard drops repeats while the user keeps
            // scrolling.
            if (scrollY + binding.infoScroll.height >= binding.infoScroll.getChildAt(0).measuredHeight - 100 && tabIndex == 1) {
                loadComments(false)
            }
        }
        updateTabVisibility()
        window.navigationBarColor =
            android.graphics.Color.parseColor("#B3E8E8E8")
        // The observer runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            WaquDetailObserveState(this@WaquV2DramaDetailActivity).observe()
        }
        loadAll()
    }

    /**
     * On first start this call is dropped, because loadAll in onCreate has already set loading.
     * Later resumes refresh page 1, for example after coming back from the player.
     */
    override fun onResume() {
        super.onResume()
        if (dramaId > 0) {
            loadComments(true)
        }
    }

    fun loadAll() {
        // These four loads run concurrently, and their order of completion is not fixed.
        lifecycleScope.launch { loadTabs(this@WaquV2DramaDetailActivity, binding.catalogLinkTabs, dramaId, 1) }
        // ← 评论首页
        loadComments(true)
        lifecycleScope.launch { viewModel.downloadTask(this@WaquV2DramaDetailActivity) }
        lifecycleScope.launch { loadInitialData() }
    }

    fun updateTabVisibility() {
        val isComment = tabIndex == 1
        binding.infoDomain.visibility = if (isComment) View.GONE else View.VISIBLE
        binding.infoGuess.visibility = if (isComment) View.GONE else View.VISIBLE  // 猜你喜欢
        binding.infoComment.visibility = if (isComment) View.VISIBLE else View.GONE
        binding.infoUserComm.visibility = if (tabIndex == 1) View.VISIBLE else View.GONE
        window.navigationBarColor = if (isComment) Color.parseColor("#B3E8E8E8") else Color.parseColor("#FFFFFFFF")
    }

    fun loadComments(reset: Boolean) {
        // 防止重复请求
        if (loading) return
        loading = true
        // The page number is copied into page before the launch, so the result is matched to the
        // page it asked for even if currentPage changes meanwhile.
        currentPage = if (reset) 1 else currentPage + 1
        val page = currentPage
        lifecycleScope.launch {
            // A thrown network error becomes a null response and is handled like a non-200 code.
            val response = runCatching {
                com.fenlator.mvc.drama.DramaApi.api.getCommentList(dramaId, 1, page, commentSort, 8)
            }.getOrNull()
            val items = response?.data?.rows ?: emptyList()
            if (response?.code == 200) {
                // The list is cleared only on success, so a failed refresh keeps the comments
                // already shown.
                if (reset) comments.clear()
                comments.addAll(items)
                // 服务端偶尔跨页返回同一条评论，按 id 去重
                val distinct = comments.distinctBy { it.id }
                comments.clear()
                comments.addAll(distinct)
                commentAdapter.setList(comments.toList())
                if (comments.isEmpty()) commentAdapter.setEmptyView(R.layout.layout_empty_comment)
            } else if (comments.isEmpty()) {
                commentAdapter.setEmptyView(R.layout.layout_empty_comment)
            }
            // A failed next page rolls the counter back, so the next scroll asks for the same page
            // again: if page 3 fails, currentPage returns to 2 and the next call requests 3.
            if (response?.code != 200 && !reset) currentPage = page - 1
            loading = false
            // The flag is read only after loading is cleared, so the chained reset passes the
            // guard.
            if (reloadPending) { reloadPending = false; loadComments(true) }
        }
    }

    /** Before a posted comment's reload, which the loading guard drops while a page is in flight. */
    fun reloadAfterPageInFlight() { reloadPending = loading }

    /**
     * Playback waits for the login callback. When fetchMiviVex returns null it has already shown a
     * toast, so nothing more happens.
     */
    fun checkLoginThenPlay(chapter: MediaChapterBean, startPlaying: Boolean) {
        // 先确认登录再播放
        userService.checkLogin(this, onLogin = {
            lifecycleScope.launch {
                val item = fetchMiviVex(this@WaquV2DramaDetailActivity, chapter) ?: return@launch
                // The player opens on the chapter (PlayChapterContinuation), at its saved progress.
                playChapter(item, startPlaying)
            }
        })
    }

    /**
     * Stores the state in the button's tag and switches its tint, icon, label and text colour
     * together.
     */
    fun setCollectState(collected: Boolean) {
        binding.infoCollect.run {
            tag = collected
            backgroundTintList = android.content.res.ColorStateList.valueOf(
                android.graphics.Color.parseColor(if (collected) "#9946495A" else "#FF46495A")
            )
            binding.infoCollectIcon.setImageResource(if (collected) R.drawable.ic_collect_minus else R.drawable.ic_collect_plus)
            binding.infoCollectText.run {
                setText(if (collected) R.string.collected else R.string.main_collect)
                setTextColor(android.graphics.Color.parseColor(if (collected) "#FFAFE5DF" else "#FFFFFFFF"))
            }
        }
    }

    fun setCommentSort(sort: Int) {
        commentSort = sort
        binding.run {
            infoCommHot.setTextColor(ContextCompat.getColor(this@WaquV2DramaDetailActivity, if (sort == 1) R.color.comment_sort_selected else R.color.comment_sort_normal))
            infoCommTime.setTextColor(ContextCompat.getColor(this@WaquV2DramaDetailActivity, if (sort == 0) R.color.comment_sort_selected else R.color.comment_sort_normal))
        }
        reloadAfterPageInFlight()
        loadComments(true)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    /**
     * Without a chapter, the VIP purchase screen opens, with goodsType 1 when placement is 2 or
     * more, else 0; the buy button passes 1, so it gets 0. With a chapter, the member popup opens
     * at that placement.
     */
    fun showBuyPopup(placement: Int, chapter: MediaChapterBean?) {
        if (chapter == null) {
            startActivity(
                Intent(
                    this,
                    BuyVipActivity::class.java
                ).putExtra("goodsType", if (placement >= 2) 1 else 0)
            )
            return
        }
        val popup = MemberBuyPopup(this, 1)
        popup.setInitialSelection(placement)
        // Any click the popup reports retries the chapter with playback started.
        popup.setOnPopupClickListener { _, _, _, _ -> checkLoginThenPlay(chapter, true) }
        popup.popupInfo = PopupConfig().apply {
            dismissOnOutsideTouch = true
            autoDismiss = true
            anchorView = null
            hasShadow = true
            hasBlur = true
            adjustForKeyboard = false
            focusable = true
            destroyOnDismiss = true
        }
        popup.show()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** [fetchMiviVex] under the name its suspend frame (ResolvePlayableChapterContinuation) calls. */
        @JvmStatic
        suspend fun resolvePlayableChapter(activity: WaquV2DramaDetailActivity, chapter: MediaChapterBean): MediaChapterBean? =
            fetchMiviVex(activity, chapter)

        /**
         * Returns the chapter unchanged, with no request, when it already has a URL and may be
         * played. Otherwise it fetches the chapter's audio resource on the IO dispatcher and
         * returns a copy carrying the new URL and access.
         */
        suspend fun fetchMiviVex(
            activity: WaquV2DramaDetailActivity,
            chapter: MediaChapterBean,
        ): MediaChapterBean? {
            // 已有播放地址且可播放时无需再拉取
            if (chapter.url.isNotBlank() && chapter.isAllowRead) return chapter
            val res = withContext(Dispatchers.IO) {
                runCatching { DramaApi.api.getChapterResource(ChapterResourceRequestBean(chapter.businessId, chapter.businessType, chapter.chapterId, "AUDIO", "AUTO")) }
            }
            val response = res.getOrNull()
            if (response != null && response.isSuccess()) {
                val data = response.getResponseData()
                // Full access holds when the chapter is already allowed, the response says
                // isFullAccess, or accessMode equals "FULL" ignoring case. Example: not allowed,
                // accessMode "full" gives allowRead true, tryListenTime 0 and isTrial false. Not
                // full with trialStatus true and trialTime 30 gives allowRead false, tryListenTime
                // 30 and isTrial true. A trialTime of 0 gives neither a trial nor access.
                val info = PlayInfo(
                    tryListenTime = if (chapter.isAllowRead || data.isFullAccess ||
                        data.accessMode.equals("FULL", ignoreCase = true)) 0L
                    else if (data.trialStatus && data.trialTime > 0) data.trialTime else 0L,
                    allowRead = chapter.isAllowRead || data.isFullAccess ||
                        data.accessMode.equals("FULL", ignoreCase = true),
                    isTrial = !chapter.isAllowRead && !data.isFullAccess &&
                        !data.accessMode.equals("FULL", ignoreCase = true) && data.trialStatus && data.trialTime > 0,
                )
                // A blank playUrl keeps the chapter's old URL, and a null srtUrl becomes an empty
                // string.
                return chapter.copy(
                    url = data.playUrl.ifBlank { chapter.url },
                    srtUrl = data.srtUrl ?: "",
                    isAllowRead = info.allowRead,
                    tryListenTime = info.tryListenTime,
                    trialStatus = info.isTrial,
                )
            }
            // The toast shows the server message first, then the exception message, then the
            // localized loading-failed text.
            val msg = response?.msg ?: res.exceptionOrNull()?.message ?: activity.getString(R.string.loading_failed)
            ToastUtils.showShort(msg)
            return null
        }
    }

    /**
     * A playable copy of [item] (its play URL and access fetched when it has none), or null after a
     * toast when the request fails.
     */
    suspend fun resolvePlayableChapter(item: MediaChapterBean): MediaChapterBean? = fetchMiviVex(this, item)

    /** [showBuyPopup] for a known chapter: the chapter's [permission] is the placement. */
    @JvmName("showChapterBuyPopup")
    fun showBuyPopup(permission: Int, item: MediaChapterBean) = showBuyPopup(placement = permission, chapter = item)

    /** Selects the details (0) or comments (1) tab. */
    fun switchTab(index: Int) {
        binding.infoTab.getTabAt(index)?.select()
    }

    /** Selects the tab at [index] (0 details, 1 comments). */
    fun switchTo(index: Int) {
        binding.infoTab.getTabAt(index)?.select()
    }

    fun detailViewModel(): DramaDetailViewModel = viewModel

    /** Plays [chapter], or else the loaded episode at [index], once the user is signed in. */
    fun playEpisode(index: Int, chapter: MediaChapterBean?) {
        // An explicit chapter wins. Otherwise the episode at index in episodesFlow is used, and an
        // index out of range does nothing.
        val target = chapter ?: viewModel.episodesFlow.value.getOrNull(index) ?: return
        checkLoginThenPlay(target, true)
    }
}
