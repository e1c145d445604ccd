/*
 * Shows one comic's detail page: the comic id is read from the intent, every view gets its adapter
 * and click listener, and the view model, comments, tabs and initial data are then loaded in
 * coroutines. The comicId, commentSort, selectedTab and comments fields are shared state:
 * loadComments reads comicId and commentSort, setCommentSort writes the sort and reloads, and
 * updateCommentVisibility reads selectedTab. binding and comicId are set in onCreate, so the other
 * methods depend on onCreate having run first.
 */
package com.fenlator.mvc.comic.detail.waqu

import badge.UiUtils
import androidx.core.content.ContextCompat
import tags.TagsAdapter
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.EventRouter
import com.fenlator.R
import com.fenlator.ai.companion.ClickDispatcher
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.ai.companion.DispatchingClickListener
import app.media2.MediaChapterBean
import com.fenlator.databinding.ActivityWaquV2ComicInfoBinding
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.category.v2.ScrollChangeListener
import com.fenlator.mvc.detail.waqu.CatalogAdapter
import com.fenlator.mvc.detail.waqu.loadTabs
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel
import com.fenlator.utils.openComicPlayer
import app.ui.callback.CommentAdapter2 as CommentAdapter
import decoration.GridSpacingItemDecoration
import input.CommentContentListenerImpl
import kotlinx.coroutines.launch
import app.listener3.DispatchClickListener
import locale.LocaleHelper
import login.MemberData
import model.CommentItem
import app.text.TextStyler
import app.network.auth.InsetsListener
import app.network.auth.SpacingItemDecoration
import javax.inject.Inject

class WaquV2ComicDetailActivity : ComicDetailBaseActivity() {
    lateinit var binding: ActivityWaquV2ComicInfoBinding
    /**
     * Assigned in the init block below. The lambdas there only reach viewModelStore when value is
     * first read, which happens in onCreate.
     */
    val viewModelLazy: ViewModelLazy<DramaDetailViewModel>
    @Inject
    lateinit var userService: UserService
    var comicId: Long = 0
    var commentPage = 0
    var selectedTab = 0
    val tagAdapter = TagsAdapter()
    val catalogAdapter = CatalogAdapter(::openChapter)
    val commentAdapter = CommentAdapter(0)
    val comments = ArrayList<CommentItem>()
    /**
     * The JVM name of this setter is changed so that it does not clash with the
     * setCommentSort(Int) function declared below.
     */
    @set:JvmName("setCommentSortField")
    var commentSort = 1

    /** Index of the chapter to continue from: the last read one, else the first. */
    var currentEpisodeIndex = 0

    private fun openChapter(chapter: MediaChapterBean, chapterIndex: Int) {
        openComicPlayer(this, comicId, chapter.chapterId, chapterIndex)
    }

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    fun getViewModel(): DramaDetailViewModel = viewModelLazy.value

    /**
     * If the request throws, runCatching turns the failure into null. A null result or a non-200
     * code leaves the current comments untouched, and the empty layout is shown only if no
     * comments are held.
     */
    fun loadComments() {
        lifecycleScope.launch {
            val res = runCatching {
                DramaApi.getApi().getCommentList(comicId, 3, 1, commentSort, 8)
            }.getOrNull()
            val newData = res?.data?.rows.orEmpty()
            if (res?.code == 200) {
                comments.clear()
                comments.addAll(newData)
                // Keep only the first comment for each id
                comments.distinctBy { it.id }.apply {
                    comments.clear()
                    comments.addAll(this)
                }
                // toList gives the adapter a copy, so later edits to comments do not change the
                // adapter's items directly.
                commentAdapter.setItems(comments.toList())
                if (comments.isEmpty()) {
                    commentAdapter.setEmptyLayout(R.layout.layout_empty_comment)
                }
            } else if (comments.isEmpty()) {
                commentAdapter.setEmptyLayout(R.layout.layout_empty_comment)
            }
        }
    }

    /** The membership banner for the user: same as updateVipTips. */
    fun renderMembershipBanner(user: MemberData?) = updateVipTips(user)

    /**
     * A null user or an unknown identity falls through to the become-VIP texts. Identity 3 puts
     * the user's signature into the tip, or an empty string if the signature is null.
     */
    fun updateVipTips(user: MemberData?) {
        val view = binding
        when (user?.identity) {
            2 -> {
                view.comicTips.setText(R.string.activity_vip_tag_1)
                view.comicTipsClick.setText(R.string.activity_vip_tv_no_vip_action)
            }
            3 -> {
                view.comicTips.setText(getString(R.string.activity_vip_tag_2, user?.signature.orEmpty()))
                view.comicTipsClick.setText(R.string.common_renew)
            }
            else -> {
                view.comicTips.setText(R.string.activity_vip_to_be_vip_tag)
                view.comicTipsClick.setText(R.string.activity_vip_become_vip)
            }
        }
        // This runs after every branch, so whichever tip text was set is styled.
        TextStyler.style(view.comicTips, "SVIP", "#BCA1FF")
    }

    /**
     * Tab 1 shows the comment list and hides the guess and function sections. The comment input
     * (comicContent) needs both tab 1 and an active session, so a logged-out user on tab 1 still
     * does not see it.
     */
    fun updateCommentVisibility() {
        val view = binding
        val showComment = selectedTab == 1
        view.comicInfoComment.setVisibility(if (showComment) View.VISIBLE else View.GONE)
        view.comicInfoGuess.setVisibility(if (showComment) View.GONE else View.VISIBLE)
        view.comicFunction.setVisibility(if (showComment) View.GONE else View.VISIBLE)
        window.setNavigationBarColor(
            Color.parseColor(if (showComment) "#B3E8E8E8" else "#FFFFFFFF")
        )
        view.comicContent.setVisibility(
            if (selectedTab != 1 || !userService.isSessionActive()) View.GONE else View.VISIBLE
        )
    }

    /**
     * The active sort is drawn at full opacity and the other at half (0x7F alpha). Sort 1
     * highlights hot and sort 0 highlights time. Any other value dims both buttons, and the new
     * order is then fetched straight away.
     */
    fun setCommentSort(sortType: Int) {
        val view = binding
        commentSort = sortType
        view.comicInfoCommHot.setTextColor(
            Color.parseColor(if (sortType == 1) "#FF46495A" else "#7F46495A")
        )
        view.comicInfoCommTime.setTextColor(
            Color.parseColor(if (sortType == 0) "#FF46495A" else "#7F46495A")
        )
        loadComments()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWaquV2ComicInfoBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        getWindow().setStatusBarColor(Color.TRANSPARENT)
        getWindow().setNavigationBarColor(Color.WHITE)
        val window = getWindow()
        val decorView = getWindow().getDecorView()
        val controllerCompat = WindowInsetsControllerCompat(window, decorView)
        controllerCompat.isAppearanceLightStatusBars = true
        // The padding is read before the listener is attached, so the listener receives the
        // layout's own bottom padding.
        val initialPaddingBottom = binding.comicBottomActions.getPaddingBottom()
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.comicBottomActions,
            InsetsListener(initialPaddingBottom, 2)
        )
        // This forces an insets pass, so the listener runs even if insets were already dispatched.
        ViewCompat.requestApplyInsets(binding.comicBottomActions)
        // An "id" extra above 0 wins; otherwise "businessId" is used. For example, id=0 and
        // businessId=42 give comicId 42. If both are 0 or below, the activity closes before any
        // view or the view model is touched.
        val businessId = getIntent().getLongExtra("id", 0L)
        val idFromIntent = if (businessId > 0) businessId else null
        comicId = idFromIntent ?: getIntent().getLongExtra("businessId", 0L)
        if (comicId <= 0) {
            finish()
            return
        }
        val model = getViewModel()
        model.dramaId = comicId
        // The "realtime_data" flag defaults to false when the intent does not carry it.
        model.useServerTime = getIntent().getBooleanExtra("realtime_data", false)
        val binding = binding
        binding.comicInfoBar.initMenu()
        binding.comicInfoReturn.setOnClickListener(ComicActionClickListener(this, 0))
        binding.comicInfoShare.setOnClickListener(ComicCommentClickListener(this, 0))
        binding.comicTag.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        binding.comicTag.addItemDecoration(SpacingItemDecoration(this, RecyclerView.HORIZONTAL, 9, false))
        binding.comicTag.setAdapter(tagAdapter)
        tagAdapter.addChildClickViewIds(2131364060)
        tagAdapter.emptyViewEnable = true
        tagAdapter.notifyDataSetChanged()
        binding.comicCatalogList
            .setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        binding.comicCatalogList
            .addItemDecoration(SpacingItemDecoration(this, RecyclerView.HORIZONTAL, 9, false))
        binding.comicCatalogList.setAdapter(catalogAdapter)
        binding.comicCatalogWhole.setOnClickListener(DispatchingClickListener(12, this))
        val tabs = binding.comicCatalogLinkTabs
        (tabs.getChildAt(0) as LinearLayout).apply {
            // The value 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, which draws dividers only between
            // tabs.
            setShowDividers(2)
            dividerDrawable = ContextCompat.getDrawable(tabs.getContext(), R.drawable.tabs_divider)
            // Posting waits for layout, because measuredHeight is still 0 before then. A 50 px
            // strip would give a divider padding of 20.
            post {
                dividerPadding = (this.measuredHeight * 0.4f).toInt()
            }
        }
        commentAdapter.attach(this)
        commentAdapter.mode = 3
        commentAdapter.listener = EventRouter(6, binding)
        binding.comicInfoCommentList.setLayoutManager(LinearLayoutManager(this))
        // addItemDecorationOnce is used here, while the other lists add their decorations
        // directly.
        UiUtils.addItemDecorationOnce(binding.comicInfoCommentList, GridSpacingItemDecoration(1, UiUtils.dpToPx(this, 24f), false))
        binding.comicInfoCommentList.setAdapter(commentAdapter)
        binding.comicInfoGuess.setListMode(100001)
        binding.comicSynopsis
            .setColors(
                Color.parseColor("#FF3B3F4F"),
                Color.parseColor("#B3454549"),
                Color.parseColor("#FF454549"),
            )
        binding.comicCollect.setOnClickListener(ComicActionClickListener(this, 1))
        binding.comicPlayerText.setOnClickListener(ClickDispatcher(11, this))
        binding.comicTipsClick.setOnClickListener(ClickDispatcher2(15, this))
        binding.comicInfoCommHot.setOnClickListener(DispatchClickListener(14, this))
        // commentSort starts at 1, so the hot order is the initial one. The time button goes
        // through ComicCommentClickListener kind 1, which calls setCommentSort(0).
        binding.comicInfoCommTime.setOnClickListener(ComicCommentClickListener(this, 1))
        binding.comicContent.setOnCommentContentListener(CommentContentListenerImpl(13, this))
        binding.comicInfoTab.addOnTabSelectedListener(TabSelectedListener(this))
        binding.comicInfoScroll.setOnScrollChangeListener(ScrollChangeListener(binding, this, 1))
        // The current user state may be null, which the cast allows. The banner then shows the
        // become-VIP texts.
        updateVipTips(userService.currentUserState().value as MemberData?)
        updateCommentVisibility()
        // Each task runs in its own coroutine, so a suspended observeState does not hold back the
        // comment load or the two launches below. All of them are cancelled with the lifecycle
        // scope.
        lifecycleScope.launch {
            observeState()
        }
        // comicId is already set at this point, so the first request uses the intent's id with the
        // default hot sort.
        loadComments()
        lifecycleScope.launch {
            loadTabs(
                this@WaquV2ComicDetailActivity,
                binding.comicCatalogLinkTabs,
                comicId,
                3
            )
        }
        lifecycleScope.launch {
            loadInitialData()
        }
    }

    /**
     * This block runs at construction, before onCreate. Only the lambdas are stored here, so
     * viewModelStore is not accessed until getViewModel is called.
     */
    init {
        viewModelLazy = ViewModelLazy(
            DramaDetailViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras },
        )
    }

    /** Posts [content] as a comment on this comic (as a reply when [replyCommentId] is set), once logged in. */
    fun postComment(replyCommentId: Long, content: String) = SubmitCommentLauncher(this, replyCommentId, content)()

    /** Selects the details (0) or comments (1) tab. */
    fun switchTab(index: Int) {
        // getTabAt returns null for an index with no tab, and the call then does nothing.
        binding.comicInfoTab.getTabAt(index)?.select()
    }

    /** The chapter to continue reading from (ClickDispatcher action 11). */
    val chapterIndex: Int get() = currentEpisodeIndex
}
