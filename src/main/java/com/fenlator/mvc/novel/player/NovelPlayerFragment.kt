/*
 * Hosts a novel reader as a ViewPager2 of chapter pages that is driven by NovelPlayerViewModel's
 * state, with controls that show and hide, title and progress labels, and popups for comments,
 * unlocking, membership purchase and a chapter catalog. initPlayer wires the pager and the click
 * listeners, reads the reader settings from Prefs and applies them, then seeds the view model
 * state and launches its initial load. From then on the page-change callback maps pager positions
 * back to chapter indices and reports each selection to the view model. Per-chapter reading
 * progress lives in chapterProgressMap and is persisted to Prefs as percent times 100, with
 * saveReadingProgress throttling the writes. Delayed work runs on one main-thread Handler, which
 * onDestroyView empties before it restores the window flags. Tablets take their own branches
 * throughout: vertical mode is fixed, there is a leading info page, and the controls are laid out
 * differently.
 */
package com.fenlator.mvc.novel.player

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import dagger.hilt.android.EntryPointAccessors
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.listener3.DispatchClickListener
import com.bumptech.glide.Glide
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.ai.companion.DispatchingClickListener
import com.fenlator.common.BaseFragment
import com.fenlator.common.popup.GoldCoinBuyPopup
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.common.popup.SimpleTopTipsPopup
import com.fenlator.main.MainDelayedTask
import com.fenlator.main.account.PopupClickDispatcher
import com.fenlator.main.playlist.PositionClickListener
import com.fenlator.mvc.account.service.ProfileProvider
import com.fenlator.mvc.activity.ActivityGuideManager
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.offline.OfflineGuideHelper
import com.fenlator.ui.popup.PopupFactory
import com.fenlator.ui.popup.WaquV2ComicChapterTipsPopup
import com.fenlator.ui.popup.WaquV2CommentFunctionPopup
import com.fenlator.ui.popup.WaquV2NovelCatalogPopup
import com.fenlator.utils.openNovelDetail
import com.fenlator.widget.view.MenuBarView
import com.lxj.xpopup.core.BasePopupView
import adapter.ClickHandler
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.popup.core.PopupConfig
import enums.PopupAnimationType
import prefs.Prefs
import app.dispatch2.TaskRunnable2
import app.dispatch2.TaskRunner
import top.lanrolia.common.widget.TitleLayout

/**
 * A reader fragment whose view is inflated once and then reused through rootView until
 * onDestroyView clears it. Most methods read viewModel.state.value directly instead of keeping a
 * copy, so each call sees the newest chapters, settings and current chapter.
 */
class NovelPlayerFragment : BaseFragment() {

    /**
     * Scoped to the fragment through viewModels(), so the state and any coroutines launched in
     * viewModelScope outlive a destroyed view and continue into the next one.
     */
    val viewModel: NovelPlayerViewModel by viewModels()

    /**
     * Assigned only in getLayoutView. Code that runs before the view exists must check
     * isViewReady, which tests whether this is initialized.
     */
    lateinit var viewBinding: NovelPlayerViews

    @get:JvmName("getRootViewField")
    var rootView: View? = null

    /**
     * Created in initPlayer. getPagerPosition and hideInfoPanel check isInitialized before they
     * use it.
     */
    lateinit var pagerAdapter: ChapterPagerAdapter

    /**
     * While this is false, onPageSelected returns before handling any chapter page, and the tablet
     * tips popup on the info page is not shown.
     */
    var isPagerReady = false
    var isRestoring = false
    /**
     * While this is true, onPageSelected still updates the local index, progress, title and
     * overlay. It does not save progress, report the selection to the view model or open the
     * member popup.
     */
    var isJumping = false

    /**
     * Every delayed task below is posted on this main-looper handler. onDestroyView removes all
     * its callbacks and messages at once, so none of them runs after the view is gone.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posted 5000 ms after the first-run click guide fades in. hideClickGuide removes it when the
     * guide is dismissed earlier.
     */
    val clickGuideHider = ViewportAdjustTask(this, 0)
    /**
     * updateChapterProgress posts this for the rest of the 2500 ms save interval.
     * saveReadingProgress removes it before each write, so at most one deferred save is pending at
     * a time.
     */
    val progressHideTask = PlayerDelayedTask(this, 0)
    /**
     * initPlayer posts this at 1200 ms and again at 2500 ms, and each posting runs on its own.
     */
    val delayedLoadTask = TaskRunner(18, this)
    /**
     * initPlayer posts this at 1200, 2500 and 5000 ms.
     */
    val delayedRefreshTask = TaskRunnable2(16, this)
    /**
     * showTitle removes this and re-posts it at 500 ms and 1500 ms after each title change.
     */
    val tipHideTask = PlayerHideTask(this, 0)

    // 按 chapterId 定位章节的兜底目标
    var initialChapterId: Long? = null
    // chapterId 匹配失败时按章节名兜底定位
    var initialChapterName: String? = null

    /**
     * Set by showMemberBuyPopup to the locked chapter and cleared by finishPendingUnlock. The
     * tablet tips popup on the info page only appears while this is null.
     */
    var unlockedChapterId: Long? = null
    var pendingChapterId: Long? = null
    /**
     * The chapter id, index and progress captured when the member popup opens.
     * finishPendingUnlock, run from onResume, uses it to reload that chapter and does nothing
     * while it is null.
     */
    var pendingUnlockRestore: PendingUnlockRestore? = null

    var isGuideDismissed: Boolean? = null
    var isLayoutDone = false
    // 控制栏显隐动画的序号，过期的动画回调会被忽略
    var guideStep = 0

    @get:JvmName("getCurrentChapterIndexField")
    var currentChapterIndex = -1
    /**
     * Added as an image menu to the title layout in initPlayer. It is tinted with the reader's
     * text colour both at start and in applySettings.
     */
    var titleIcon: ImageView? = null
    /**
     * lastSaveTime and lastSavedChapterId are the throttle state of saveReadingProgress: a
     * non-immediate save of the same chapter within 2500 ms is skipped unless the progress moved
     * enough.
     */
    var lastSaveTime = 0L
    var lastSavedChapterId: Long? = null
    var lastChapterIdHint: Long? = null
    /**
     * Set in onResume. onPause adds the time since then to the book's reading stats and resets it
     * to 0, so a second onPause without an onResume records nothing.
     */
    var readStartTime = 0L
    var touchDownX = 0f
    var touchDownY = 0f
    var lastTapTime = 0L
    var lastHandledTime = 0L
    // State of updatePlayerState between two emissions
    var statsBusinessId: Long? = null
    var chapterLoaded = false
    var scrollScheduled = false
    var lastSubscribed: Boolean? = null
    var pendingSubscribeTip = false
    var lastChapterId: Long? = null

    var lastRefreshTime = 0L
    /**
     * True only while updateProgressUi writes the seek bar's max and progress.
     */
    var updatingProgressBar = false
    /**
     * The last non-blank title built by updateTitle. toggleControls shows it again whenever the
     * controls open.
     */
    var currentChapterTitle = ""
    /**
     * In-memory scroll progress per chapter id, clamped to 0..100. It is read before the Prefs
     * copy in getChapterProgress, updateTopOverlay, saveReadingProgress and the catalog rows.
     */
    val chapterProgressMap = LinkedHashMap<Long, Float>()
    /**
     * Dismissed and cleared in onDestroyView.
     */
    var chapterTipsPopup: WaquV2ComicChapterTipsPopup? = null
    /**
     * The page callback opens a tips popup only while this is null. In this class only
     * onDestroyView resets it.
     */
    var topTipsPopup: SimpleTopTipsPopup? = null
    /**
     * Non-null while a member purchase popup is open. showMemberBuyPopup returns at once in that
     * case, so popups do not stack.
     */
    var memberBuyPopup: MemberBuyPopup? = null
    /**
     * The progress written by the last save, -1 before the first one. The throttle in
     * saveReadingProgress compares the new progress with it.
     */
    var lastProgress = -1f
    /**
     * Twice the platform's scaled touch slop. It is lazy because requireContext only works once
     * the fragment is attached.
     */
    val touchSlop by lazy {
        ViewConfiguration.get(requireContext()).scaledTouchSlop * 2
    }

    /**
     * Translates each selected pager position into a chapter index. It keeps the view model, the
     * local index and the labels in step with what the reader is looking at.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val adapter = pagerAdapter
            // With a leading placeholder, position 0 is the info page and not a chapter. The
            // indicator is hidden there, and swiping stays enabled so the reader can move on to
            // chapter pages.
            if (adapter.hasLeadingPlaceholder && position == 0) {
                viewBinding.pager.isUserInputEnabled = true
                viewBinding.chapterIndicator.visibility = View.GONE
                if (isPagerReady && unlockedChapterId == null && isTablet() && topTipsPopup == null) {
                    // The tips popup anchors to the tablet tips anchor when the layout has one,
                    // otherwise to the root view.
                    val anchor = viewBinding.tabletTipsAnchor ?: viewBinding.root
                    // 顶部信息提示，约 3s 自动关闭
                    val popup = SimpleTopTipsPopup(requireContext())
                    popup.setTimerClose(3)
                    popup.setOnPopupClickListener(PopupClickDispatcher(2, this@NovelPlayerFragment))
                    requireContext()
                    val config = PopupConfig()
                    config.dismissOnOutsideTouch = true
                    config.enableDrag = true
                    config.adjustForKeyboard = false
                    config.focusable = true
                    config.destroyOnDismiss = false
                    config.hasShadow = false
                    config.autoDismiss = false
                    config.animator = PopupAnimationType.TranslateFromTop
                    config.anchorView = anchor
                    config.offsetY = 230
                    popup.popupInfo = config
                    popup.show()
                    topTipsPopup = popup
                }
                return
            }
            // Positions outside the adapter's item range are ignored entirely.
            if (position >= 0 && position < adapter.itemCount) {
                val placeholderOffset = if (adapter.hasLeadingPlaceholder) 1 else 0
                // A phone pager starts at the selected chapter, so the offset is added back. For
                // example, with offset 5, no placeholder and position 3, chapter index 8 is
                // selected. On a tablet with a placeholder and offset 0, position 3 is chapter
                // index 2.
                val chapterIndex = adapter.offset + position - placeholderOffset
                if (chapterIndex >= 0) {
                    if (!isPagerReady) {
                        return
                    }
                    val chapter = viewModel.state.value.chapters.getOrNull(chapterIndex) ?: return
                    // A locked chapter still becomes the current page, and its UI is updated. The
                    // member popup is shown on top, and the pager stays on that page.
                    if (chapter.isAllowRead == false) {
                        if (!isJumping) {
                            if (viewModel.state.value.currentChapterIndex != chapterIndex) {
                                // Progress is saved before onChapterSelected because
                                // saveReadingProgress reads state.currentChapterId. In the other
                                // order, the old chapter's progress would be filed under the new
                                // chapter.
                                saveReadingProgress(true)
                                viewModel.onChapterSelected(chapterIndex)
                            }
                            showMemberBuyPopup(chapter)
                        }
                        currentChapterIndex = chapterIndex
                        updateProgressUi(chapterIndex, viewModel.state.value.chapters.size)
                        updateTitle(viewModel.state.value, chapterIndex)
                        updateTopOverlay()
                        return
                    }
                    // Progress is saved and the chapter is reported only when the view model is on
                    // a different chapter, so when the view model has already moved there, nothing
                    // is reported twice.
                    if (!isJumping && viewModel.state.value.currentChapterIndex != chapterIndex) {
                        saveReadingProgress(true)
                        viewModel.onChapterSelected(chapterIndex)
                    }
                    currentChapterIndex = chapterIndex
                    updateProgressUi(chapterIndex, viewModel.state.value.chapters.size)
                    updateTitle(viewModel.state.value, chapterIndex)
                    updateTopOverlay()
                }
            }
        }
    }

    /**
     * A business id that is zero or negative only shows a toast. Otherwise the comment count
     * prefers detailCount's count over the one on detail, and either may be null.
     */
    fun showCommentPopup() {
        val state = viewModel.state.value
        if (state.businessId <= 0L) {
            ToastUtils.showShort(getString(2131952080))
            return
        }
        val detail = state.detail
        val detailCount = state.detailCount
        // Tablets use WaquV2CommentFunctionPopup without a shadow. Phones use MediaCommentPopup
        // with a shadow. Both are destroyed on dismiss and close on an outside touch.
        if (isTablet()) {
            val popup: BasePopupView = WaquV2CommentFunctionPopup(
                requireContext(),
                state.businessType,
                state.businessId,
                (detailCount?.commentCount ?: detail?.commentCount)
            )
            requireContext()
            val config = PopupConfig()
            config.autoDismiss = true
            config.anchorView = null
            config.animator = null
            config.enableDrag = true
            config.adjustForKeyboard = false
            config.focusable = true
            config.hasShadow = false
            config.destroyOnDismiss = true
            config.dismissOnOutsideTouch = true
            popup.popupInfo = config
            popup.show()
            return
        }
        val popup: BasePopupView = MediaCommentPopup(
            requireContext(),
            state.businessType,
            state.businessId,
            (detailCount?.commentCount ?: detail?.commentCount)
        )
        requireContext()
        val config = PopupConfig()
        config.autoDismiss = true
        config.anchorView = null
        config.animator = null
        config.enableDrag = true
        config.adjustForKeyboard = false
        config.focusable = true
        config.destroyOnDismiss = true
        config.dismissOnOutsideTouch = true
        config.hasShadow = true
        popup.popupInfo = config
        popup.show()
    }

    /**
     * chapterName is null when chapterId is not in the loaded chapter list. The popup is built
     * either way.
     */
    fun showUnlockPopup(businessType: Int, businessId: Long, chapterId: Long) {
        val context = requireContext()

        val chapterName = viewModel.state.value.chapters.firstOrNull {
            it.chapterId == chapterId
        }?.chapterName

        val popup = GoldCoinBuyPopup(
            context,
            businessType,
            businessId,
            chapterId,
            chapterName
        )
        // The listener gets the chapter id, so that whatever the popup reports can be tied back to
        // the chapter being unlocked.
        popup.setOnPopupClickListener(PlayerPopupListener(this@NovelPlayerFragment, chapterId))

        // The title text is made visible before the popup opens over the title layout.
        viewBinding.titleText.visibility = View.VISIBLE

        // PopupFactory builds the base config anchored on the title layout. Only destroyOnDismiss
        // is changed afterwards.
        val config = PopupFactory.create(
            requireContext(),
            viewBinding.titleLayout,
            null
        ).popupInfo
        config.destroyOnDismiss = true
        popup.popupInfo = config
        popup.show()
    }

    /**
     * All colours come from the current reader settings, so the dialog matches the page. The alpha
     * values give the soft accent about 10 percent (26/255), the secondary text 70 percent
     * (179/255) and the tertiary text 60 percent (153/255).
     */
    fun showChapterInfoDialog() {
        val state = viewModel.state.value
        val detail = state.detail
        val dialogView = layoutInflater.inflate(2131558665, null, false)
        val settings = state.settings
        dialogView.setBackgroundColor(settings.backgroundColor)

        val accentColor = ContextCompat.getColor(requireContext(), 2131099944)
        val buttonTextColor = ContextCompat.getColor(requireContext(), 2131100872)
        val accentSoft = ColorUtils.setAlphaComponent(accentColor, 26)
        val textColor = settings.textColor
        val textSecondary = ColorUtils.setAlphaComponent(textColor, 179)
        val textTertiary = ColorUtils.setAlphaComponent(textColor, 153)
        // Stats are loaded per business id. They give the open count and the total reading time
        // shown further down.
        val stats = NovelReaderStatsStore.loadStats(state.businessId)

        val updateStatus =
            when (detail?.updateStatus) {
                1 -> getString(2131952048)
                0 -> getString(2131953738)
                else -> getString(2131953915)
            }
        // When detail is missing, the total falls back to the number of loaded chapters. The
        // latest chapter name falls back from the last-played name to the current chapter's name.
        val totalChapters = detail?.totalChapterNum ?: state.chapters.size
        val latestChapterName =
            detail?.lastPlayedChapterVo?.lastPlayedChapterName ?: state.getCurrentChapter()?.chapterName
        // The button lambdas capture this before it is assigned. It is set when show() returns, so
        // any click, which comes after that, can dismiss the dialog.
        var dialogRef: AlertDialog? = null

        dialogView.findViewById<ImageView>(2131362924)?.let { coverView ->
            Glide.with(coverView)
                .load(detail?.coverImgUrl)
                .placeholder(2131231345)
                .error(2131231345)
                .centerCrop()
                .into(coverView)
        }
        findTextView(2131364294, dialogView).apply {
            text = detail?.businessName.orEmpty()
            setTextColor(textColor)
        }
        findTextView(2131364183, dialogView).apply {
            text = detail?.authorName?.takeIf { it.isNotBlank() }?.let {
                getString(2131951790, it)
            } ?: getString(2131951792)
            setTextColor(textSecondary)
        }
        findTextView(2131364189, dialogView).apply {
            text = detail?.categoryName?.takeIf { it.isNotBlank() }?.let {
                getString(2131951846, it)
            } ?: getString(2131951849)
            setTextColor(textSecondary)
        }
        // Word count is shown in thousands by integer division, so 12,345 words shows as 12. A
        // count of zero or less uses the fallback string instead.
        findTextView(2131364303, dialogView).apply {
            text = detail?.wordCount?.takeIf { it > 0 }?.let {
                getString(2131954164, it / 1000)
            } ?: getString(2131954165)
            setTextColor(textSecondary)
        }
        findTextView(2131364239, dialogView).apply {
            text = getString(2131953149, updateStatus, totalChapters)
            setTextColor(textTertiary)
        }
        // The latest-chapter row is hidden when there is no name or the name is blank.
        findTextView(2131364233, dialogView).apply {
            visibility =
                if (latestChapterName != null && latestChapterName.isNotBlank()) View.VISIBLE else View.GONE
            text = latestChapterName?.let { getString(2131952774, it) }.orEmpty()
            setTextColor(accentColor)
        }
        findTextView(2131364281, dialogView).apply {
            // Milliseconds are turned into whole minutes and clamped at 0. For example, 7,500,000
            // ms gives 125 minutes, shown as 2 hours 5 minutes. Under an hour, only the minutes
            // format is used.
            val durationMinutes = max(stats.totalReadMillis / 60000L, 0L)
            val hours = durationMinutes / 60
            val minutes = durationMinutes % 60
            val readDuration =
                if (hours > 0) {
                    getString(2131953150, hours, minutes)
                } else {
                    getString(2131953151, minutes)
                }
            // The line combines how often the book was opened, the reading time and how many
            // chapters are cached.
            text = getString(
                2131953152,
                stats.openCount,
                readDuration,
                state.cachedChapterIds.size
            )
            setTextColor(textTertiary)
        }
        findTextView(2131364292, dialogView).apply {
            // Labels are joined with a middle dot. The view hides itself when the list is empty or
            // missing, because the text is then blank.
            text = detail?.labelList?.takeIf { it.isNotEmpty() }?.joinToString(" \u00b7 ").orEmpty()
            visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
            setTextColor(accentColor)
        }
        findTextView(2131364290, dialogView).apply {
            text = detail?.synopsis?.takeIf { it.isNotBlank() } ?: getString(2131953091)
            setTextColor(textColor)
        }
        // The filled button dismisses the dialog and caches the next chapters without the force
        // flag.
        findTextView(2131362106, dialogView).apply {
            background = roundedBackground(accentColor, dp(8))
            setTextColor(buttonTextColor)
            setOnClickListener {
                dialogRef?.dismiss()
                cacheNextChapters(false)
            }
        }
        findTextView(2131362077, dialogView).visibility = View.GONE
        // The catalog button dismisses this dialog before opening the chapter list, so only one
        // dialog is on screen.
        findTextView(2131362075, dialogView).apply {
            background = roundedBackground(accentSoft, dp(8))
            setTextColor(accentColor)
            setOnClickListener {
                dialogRef?.dismiss()
                showChapterList()
            }
        }
        findTextView(2131362078, dialogView).apply {
            background = roundedBackground(accentSoft, dp(8))
            setTextColor(accentColor)
            // Shows the comment count when it is positive, otherwise a plain label.
            text = state.detailCount?.commentCount?.takeIf { it > 0 }?.let {
                getString(2131951997, it)
            } ?: getString(2131952011)
            setOnClickListener {
                dialogRef?.dismiss()
                showCommentPopup()
            }
        }

        // The negative button only closes the dialog. Every other action comes from the custom
        // buttons above.
        dialogRef = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setNegativeButton(2131951841, null)
            .show()
    }

    /** The chapter info dialog's confirm (its filled button): caches the next chapters. */
    fun onDialogConfirm() {
        cacheNextChapters(false)
    }

    /**
     * Uses the given chapter's id, or else the state's current chapter id, and returns when
     * neither exists. It also returns while a member popup is already open, so repeated page
     * selections do not stack popups.
     */
    fun showMemberBuyPopup(currentChapter: DetailChapterItemBean?) {
        val state = viewModel.state.value
        val chapterId = currentChapter?.chapterId ?: state.currentChapterId ?: return
        if (memberBuyPopup != null) return

        // Marks the chapter as awaiting unlock. It also records where the reader was, so
        // finishPendingUnlock can reload that chapter when the fragment resumes.
        unlockedChapterId = chapterId
        // If the chapter id is not in the list, the state's current index is recorded instead.
        val currentIndex = state.chapters.indexOfFirst { it.chapterId == chapterId }
            .let { if (it >= 0) it else state.currentChapterIndex }
        pendingUnlockRestore = PendingUnlockRestore(
            chapterId = chapterId,
            chapterIndex = currentIndex,
            progress = getChapterProgress(chapterId)
        )

        val popup = MemberBuyPopup(
            requireContext(),
            state.businessType
        )
        // The popup starts on the chapter's permission value, or 0 when there is no chapter or no
        // permission.
        popup.setInitialSelection(currentChapter?.permission ?: 0)
        memberBuyPopup = popup
        popup.setOnPopupClickListener(PopupActionListener(this@NovelPlayerFragment, state, chapterId))

        viewBinding.titleText.visibility = View.VISIBLE

        // The dismiss callback only clears the field while it still points at this popup, so a
        // late dismiss of an old popup cannot clear a newer one.
        val config = PopupFactory.create(
            requireContext(),
            viewBinding.titleLayout
        ) {
            if (memberBuyPopup === popup) {
                memberBuyPopup = null
            }
        }.popupInfo
        config.destroyOnDismiss = true
        popup.popupInfo = config
        popup.show()
    }

    /**
     * Returns the cached view when there is one. Otherwise it inflates the layout and binds it.
     * Views passed through requireView must exist and fail fast when missing; those from
     * findViewById may be null on layouts that lack them, such as the tablet-only controls.
     */
    override fun getLayoutView(): View {
        rootView?.let { return it }
        val view = layoutInflater.inflate(2131558663, null, false)

        // The arguments are positional and must follow the order of NovelPlayerViews' constructor
        // parameters. Some ids, such as the catalog and comment buttons, match ids the chapter
        // info dialog also looks up in its own view.
        viewBinding = NovelPlayerViews(
            view,
            NovelPlayerViews.requireView(2131364526, view) as ViewPager2,
            view.findViewWithTag<View>("novelTitleLayout") as TitleLayout?,
            view.findViewById<View>(2131362336) as TextView?,
            NovelPlayerViews.requireView(2131364296, view) as TextView,
            NovelPlayerViews.requireView(2131364220, view) as TextView,
            NovelPlayerViews.requireView(2131364283, view) as TextView,
            NovelPlayerViews.requireView(2131364194, view) as TextView,
            NovelPlayerViews.requireView(2131362052, view) as LinearLayout,
            NovelPlayerViews.requireView(2131362094, view),
            NovelPlayerViews.requireView(2131362075, view),
            NovelPlayerViews.requireView(2131362088, view),
            NovelPlayerViews.requireView(2131362078, view),
            NovelPlayerViews.requireView(2131364253, view) as TextView,
            NovelPlayerViews.requireView(2131362104, view),
            NovelPlayerViews.requireView(2131362090, view),
            view.findViewById(2131364598),
            view.findViewById(2131364600),
            view.findViewById(2131364601),
            view.findViewById(2131364602),
            view.findViewById(2131364594),
            view.findViewById<View>(2131364599) as MenuBarView?,
            view.findViewById(2131364581),
            view.findViewById<View>(2131364583) as TextView?,
            view.findViewById<View>(2131364582) as SeekBar?,
            view.findViewById<View>(2131364596) as TextView?,
            view.findViewById(2131364597)
        )
        rootView = view
        return view
    }

    /**
     * Reads the launch extras, builds the pager and listeners, applies the stored settings, then
     * seeds and starts the view model. applySettings runs before the state update, so the seeded
     * state already carries the normalised settings.
     */
    override fun initPlayer() {
        super.initPlayer()

        val extras = getExtras()
        // The id comes from "businessId", or from "id" when that is missing. A value of 0 or less
        // leads to the error state below.
        val businessId = extras.getLongExtra("businessId", extras.getLongExtra("id", 0L))
        val businessType = extras.getIntExtra("businessType", 2)
        // A chapter id of 0 or less becomes null. A chapter index of -1 means none was given, and
        // then currentChapterIndex stays at -1.
        val chapterIdFromIntent = extras.getLongExtra("chapterId", 0L).takeIf { it > 0L }
        val chapterIndexFromIntent = extras.getIntExtra("chapterIndex", -1)
        val preferOffline = extras.getBooleanExtra("preferOffline", false)
        if (chapterIndexFromIntent >= 0) {
            currentChapterIndex = chapterIndexFromIntent
        }

        pagerAdapter = ChapterPagerAdapter()
        // Starts vertical. applySettings further down may switch phones to horizontal for the page
        // mode.
        viewBinding.pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewBinding.pager.offscreenPageLimit = 2
        viewBinding.pager.adapter = pagerAdapter
        viewBinding.pager.registerOnPageChangeCallback(pageChangeCallback)
        // ViewPager2 keeps its pages in a RecyclerView as its first child. The safe cast lets the
        // tuning below be skipped if the child is something else.
        val recyclerView = viewBinding.pager.getChildAt(0) as? RecyclerView

        recyclerView?.apply {
            setItemViewCacheSize(6)
            overScrollMode = View.OVER_SCROLL_NEVER
            // Taps on the chapter pages are picked up by this item touch listener on the inner
            // RecyclerView.
            addOnItemTouchListener(TapGestureDetector(this@NovelPlayerFragment))
        }
        viewBinding.prevButton.setOnClickListener(DispatchClickListener(24, this@NovelPlayerFragment))
        viewBinding.nextButton.setOnClickListener(DispatchingClickListener(24, this@NovelPlayerFragment))
        viewBinding.catalogButton.setOnClickListener(ClickHandler(26, this@NovelPlayerFragment))
        viewBinding.settingsButton.setOnClickListener(NovelSettingsClickListener(this@NovelPlayerFragment, 2))
        viewBinding.commentButton.setOnClickListener(NovelNavClickListener(this@NovelPlayerFragment, 2))
        val icon = viewBinding.titleLayout?.addImageMenu(2131231369, false, false)
        titleIcon = icon
        icon?.contentDescription = getString(2131953817)
        val textColor = viewModel.state.value.settings.textColor
        titleIcon?.setColorFilter(textColor)
        titleIcon?.setOnClickListener(PlayerClickListener(this@NovelPlayerFragment, 0))
        viewBinding.progressLabel.setOnClickListener(ChapterJumpClickListener(this@NovelPlayerFragment, 1))
        viewBinding.menuButton.setOnClickListener(NovelSettingsClickListener(this@NovelPlayerFragment, 0))
        viewBinding.clickGuide.setOnClickListener(NovelNavClickListener(this@NovelPlayerFragment, 0))
        // The tablet-only views are null on phone layouts, so every call on them is null-safe. The
        // menu bar's unit is hidden, and the tablet buttons get their own listeners.
        if (isTablet()) {
            viewBinding.menuBar?.hideUnit()
            viewBinding.tabletChapterButton?.setOnClickListener(ChapterJumpClickListener(this@NovelPlayerFragment, 0))
            viewBinding.tabletTopBar?.setOnClickListener(ClickNoOpListener())
            viewBinding.tabletSettingsButton?.setOnClickListener(NovelSettingsClickListener(this@NovelPlayerFragment, 1))
            viewBinding.tabletActionText?.setOnClickListener(PlayerClickListener(this@NovelPlayerFragment, 1))
            viewBinding.seekBar?.setOnSeekBarChangeListener(SeekBarChangeHandler(this@NovelPlayerFragment))
        }
        // Posted to the root, so it runs after the view has been attached and laid out.
        viewBinding.root.post(PlayerDelayedTask(this@NovelPlayerFragment, 1))

        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed and
        // starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { observeData() }

        // 加载设置
        val presets = ReaderColorPresets.presets
        // The colour preset index is clamped into the preset list, so a stale stored index cannot
        // go out of bounds. The night mode, background and text colour defaults come from that
        // preset.
        val colorPosition = Prefs.store.getInt("nColorPosition", 0).coerceIn(0, presets.lastIndex)
        val preset = presets[colorPosition]
        val nightMode = Prefs.store.getBoolean("nNightMode", preset.nightMode)
        // The legacy font size is the default for the newer key. With neither key stored, 40 times
        // 5 gives 200, which becomes 20.0 sp. A stored nFontSizeSp10 of 185 gives 18.5 sp.
        val legacyFontSize = Prefs.store.getInt("nFontSize", 40) * 5
        val fontSize = Prefs.store.getInt("nFontSizeSp10", legacyFontSize) / 10f
        // The line spacing is stored times 100, so the default 160 gives 1.6.
        val lineSpacing = Prefs.store.getInt("nLineSpacing100", 160) / 100f
        val backgroundColor = Prefs.store.getInt("nColor", preset.backgroundColor)
        val fontColor = Prefs.store.getInt("nFontColor", preset.textColor)
        // The default -1 means the brightness is not set. applyWindowFlags then leaves the
        // window's brightness alone.
        val brightness = Prefs.store.getInt("nBrightness", -1)
        val keepScreenOn = Prefs.store.getBoolean("nKeepScreenOn", true)
        val hideStatusBar = Prefs.store.getBoolean("nHideStatusBar", false)
        val showChapterTitleIndicator = Prefs.store.getBoolean("nShowChapterTitleIndicator", true)
        val showReadingProgressIndicator = Prefs.store.getBoolean("nShowReadingProgressIndicator", true)
        val modes = ReadMode.values()
        val modeIndex = Prefs.store.getInt("nPageMode", 0)
        // A stored ordinal outside ReadMode's range falls back to vertical scrolling.
        val pageMode = if (modeIndex >= 0 && modeIndex <= modes.lastIndex) modes[modeIndex] else ReadMode.VERTICAL_SCROLL
        val settings = NovelReaderSettings(
            fontSize = fontSize,
            lineSpacing = lineSpacing,
            backgroundColor = backgroundColor,
            textColor = fontColor,
            brightness = brightness,
            nightMode = nightMode,
            colorPosition = colorPosition,
            keepScreenOn = keepScreenOn,
            hideStatusBar = hideStatusBar,
            showChapterTitleIndicator = showChapterTitleIndicator,
            showReadingProgressIndicator = showReadingProgressIndicator,
            pageMode = pageMode
        )
        // persist is false, so values read at start are not written back. On a tablet, the clamped
        // font size and forced options only live in the state.
        applySettings(settings, false)

        // 初始化ViewModel
        val vm = viewModel
        // Without a valid id, the state only gets an error and no load is started.
        if (businessId <= 0L) {
            vm._state.update { it.copy(error = "invalid businessId") }
        } else {
            vm.isStarted = preferOffline
            // The state is filled with the launch ids before loadInitial runs, so the loader sees
            // them. cachedChapterIds is emptied and loading is set at the same time.
            vm._state.update {
                it.copy(
                    businessType = businessType,
                    businessId = businessId,
                    currentChapterIndex = chapterIndexFromIntent,
                    currentChapterId = chapterIdFromIntent,
                    cachedChapterIds = emptySet(),
                    loading = true,
                    error = null
                )
            }
            // The initial load runs in viewModelScope, so it keeps going if the view is destroyed
            // meanwhile.
            vm.viewModelScope.launch { NovelPlayerViewModel.loadInitial(vm, chapterIdFromIntent, chapterIndexFromIntent) }
        }

        // Browse history is reported in the fragment's lifecycleScope, and only for a valid id.
        if (businessId > 0L) {
            lifecycleScope.launch { with(ReportBrowseHistoryCoroutine) { run(businessType, businessId) } }
        }

        // The same runnable is posted more than once at different delays, and each posting runs
        // separately. All of them are dropped if onDestroyView comes first.
        mainHandler.postDelayed(delayedLoadTask, 1200L)
        mainHandler.postDelayed(delayedLoadTask, 2500L)
        mainHandler.postDelayed(delayedRefreshTask, 1200L)
        mainHandler.postDelayed(delayedRefreshTask, 2500L)
        mainHandler.postDelayed(delayedRefreshTask, 5000L)

        // The tap guide is shown only until the flag is stored, which hideClickGuide does. It
        // fades in over 500 ms on tablets and 220 ms on phones, then is hidden after 5 s.
        if (!Prefs.store.getBoolean("novel_click_guide_shown", false)) {
            viewBinding.clickGuide.alpha = 0f
            viewBinding.clickGuide.visibility = View.VISIBLE
            viewBinding.clickGuide.animate()
                .alpha(1f)
                .setDuration(if (isTablet()) 500L else 220L)
                .start()
            mainHandler.postDelayed(clickGuideHider, 5000L)
        }
    }

    // 计算 ViewPager 当前索引映射到的章节索引
    fun getPagerPosition(): Int {
        // Returns -1 when the adapter is not set up or has no items, or when the current item is
        // out of range. It also returns -1 on the info page: with a placeholder and offset 0,
        // position 0 gives 0 + 0 - 1.
        if (::pagerAdapter.isInitialized && pagerAdapter.itemCount > 0) {
            val pos = viewBinding.pager.currentItem
            if (pos >= 0 && pos < pagerAdapter.itemCount) {
                val placeholderOffset = if (pagerAdapter.hasLeadingPlaceholder) 1 else 0
                return pagerAdapter.offset + pos - placeholderOffset
            }
            return -1
        }
        return -1
    }

    fun isViewReady(): Boolean {
        // isLoaded comes from BaseFragment. All four must hold before the UI is touched from
        // callbacks that may arrive late.
        return ::viewBinding.isInitialized && rootView != null && view != null && isLoaded
    }

    /**
     * A boolean resource, so the answer follows the device's resource qualifiers.
     */
    fun isTablet(): Boolean = resources.getBoolean(2131034123)

    /**
     * Tries three things in order: the requested index if it is in range, then the index of
     * initialChapterId, then the first chapter whose name equals a non-blank initialChapterName.
     * Returns -1 when none of them matches.
     */
    fun findChapterIndex(
        state: NovelPlayerState,
        requestedIndex: Int
    ): Int {
        if (requestedIndex in state.chapters.indices) return requestedIndex
        val idIndex = initialChapterId?.let { id ->
            state.chapters.indexOfFirst { it.chapterId == id }
        } ?: -1
        if (idIndex in state.chapters.indices) return idIndex
        val nameIndex = initialChapterName?.takeIf { it.isNotBlank() }?.let { name ->
            state.chapters.indexOfFirst { it.chapterName == name }
        } ?: -1
        if (nameIndex in state.chapters.indices) return nameIndex
        return -1
    }

    /**
     * Tries the state's index, then the state's chapter id, then findChapterIndex with the local
     * index. Each hit is also stored in currentChapterIndex. If everything fails, it returns the
     * state's index as it is, which may be -1 or out of range, so callers must check it.
     */
    fun resolveChapterIndex(state: NovelPlayerState): Int {
        val idx = state.currentChapterIndex
        if (idx in state.chapters.indices) {
            currentChapterIndex = idx
            return idx
        }
        val idFromState = state.currentChapterId
        if (idFromState != null) {
            val byId = state.chapters.indexOfFirst { it.chapterId == idFromState }
            if (byId in state.chapters.indices) {
                currentChapterIndex = byId
                return byId
            }
        }
        val fallback = findChapterIndex(state, currentChapterIndex)
        if (fallback in state.chapters.indices) {
            currentChapterIndex = fallback
            return fallback
        }
        if (currentChapterIndex in state.chapters.indices) {
            return currentChapterIndex
        }
        return idx
    }

    /**
     * The in-memory value comes first. Otherwise Prefs stores percent times 100, so a stored 4567
     * reads back as 45.67. Ids or business ids of 0 or less give 0.
     */
    fun getChapterProgress(chapterId: Long): Float {
        if (chapterId <= 0) return 0f
        val state = viewModel.state.value
        chapterProgressMap[chapterId]?.let { return it }
        val businessId = state.businessId
        if (businessId > 0 && chapterId > 0) {
            val key = "novel_read_progress_${businessId}_$chapterId"
            return (Prefs.store.getInt(key, 0) / 100f).coerceIn(0f, 100f)
        }
        return 0f
    }

    /** How far (0 to 100 percent) the chapter was scrolled when last read (as [getChapterProgress]). */
    fun getScrollPercent(chapterId: Long): Float = getChapterProgress(chapterId)

    /**
     * Always records the clamped progress. Only for the current chapter does it also refresh the
     * overlay and schedule a save, at most once per 2500 ms. For example, if the last save was
     * 1000 ms ago, the save is posted 1500 ms later, and any earlier pending save is removed
     * first.
     */
    fun updateChapterProgress(chapterId: Long, progress: Float) {
        if (chapterId <= 0) return
        chapterProgressMap[chapterId] = progress.coerceIn(0f, 100f)
        if (!isViewReady()) return
        // 如果是当前章节，更新显示
        val currentChapterId = viewModel.state.value.currentChapterId
        if (currentChapterId != null && chapterId == currentChapterId) {
            updateTopOverlay()
            val delay = max(2500L - (System.currentTimeMillis() - lastSaveTime), 0L)
            mainHandler.removeCallbacks(progressHideTask)
            if (delay == 0L) {
                saveReadingProgress(false)
            } else {
                mainHandler.postDelayed(progressHideTask, delay)
            }
        }
    }

    /**
     * The indicator shows only when the setting is on, the bottom bar is hidden and the current
     * chapter has some progress. Without a current chapter id nothing changes. The text is the
     * non-blank book and chapter names joined by " | ", at about 53 percent opacity (136/255).
     */
    fun updateTopOverlay() {
        val state = viewModel.state.value
        val currentChapter = state.getCurrentChapter()
        val chapterId = state.currentChapterId ?: return
        val progress = chapterProgressMap[chapterId] ?: 0f
        val settings = state.settings
        val shouldShow =
            settings.showChapterTitleIndicator && viewBinding.bottomBar.visibility != View.VISIBLE && progress > 0f
        viewBinding.chapterIndicator.visibility = if (shouldShow) View.VISIBLE else View.GONE
        if (shouldShow) {
            val bookName = state.detail?.businessName?.takeIf { it.isNotBlank() }
            val chapterName = currentChapter?.chapterName?.takeIf { it.isNotBlank() }
            val displayText = listOfNotNull(bookName, chapterName).joinToString(" | ")
            viewBinding.chapterIndicator.text = displayText
            val alpha = ColorUtils.setAlphaComponent(settings.textColor, 136)
            viewBinding.chapterIndicator.setTextColor(alpha)
        }
    }

    /**
     * Chapters are numbered from 1. For position 2 of 10 with a blank name, the name becomes the
     * numbered default for chapter 3, and the title uses 3 and 10.
     */
    fun buildChapterTitle(position: Int, chapters: List<DetailChapterItemBean>): String {
        val name = chapters.getOrNull(position)?.chapterName?.takeIf { it.isNotBlank() }
            ?: getString(2131951856, position + 1)
        return getString(2131951858, position + 1, chapters.size, name)
    }

    /**
     * Tablets build "book | chapter" from the chapter at that position only, or an empty string
     * when there is none. Phones fall back step by step: the detail's book name, then the
     * chapter's or another chapter's, and the chapter name, the cached content title or
     * initialChapterName. A blank result keeps the previous title.
     */
    fun updateTitle(state: NovelPlayerState, position: Int) {
        val chapter = state.chapters.getOrNull(position)
        val fullTitle = if (isTablet()) {
            val bookName = chapter?.businessName.orEmpty()
            val chapterName = chapter?.chapterName.orEmpty()
            when {
                chapter != null -> "$bookName | $chapterName"
                else -> ""
            }
        } else {
            val displayChapter = chapter ?: state.getCurrentChapter()
            val bookName = state.detail?.businessName?.takeIf { it.isNotBlank() }
                ?: displayChapter?.businessName?.takeIf { it.isNotBlank() }
                ?: state.chapters.firstOrNull { !it.businessName.isNullOrBlank() }?.businessName
            val chapterName = displayChapter?.chapterName?.takeIf { it.isNotBlank() }
                ?: state.currentChapterId?.let { id ->
                    state.contentCache[id]?.title?.takeIf { it.isNotBlank() }
                }
                ?: initialChapterName?.takeIf { it.isNotBlank() }
            val tablet = isTablet()
            val book = bookName?.takeIf { it.isNotBlank() }

            when {
                book != null && chapterName != null ->
                    if (tablet) "$book | $chapterName" else "$book \u00b7 $chapterName"
                book != null -> book
                chapterName != null -> chapterName
                else -> ""
            }
        }

        if (fullTitle.isNotBlank()) {
            currentChapterTitle = fullTitle
            showTitle(fullTitle)
        }
    }

    /**
     * On tablets the settings are normalised first: font size clamped to 20..34.5, preset 0, both
     * indicators on and vertical scrolling. With persist set, every field is written to Prefs
     * under the same keys initPlayer reads.
     */
    fun applySettings(settings: NovelReaderSettings, persist: Boolean) {
        val normalizedSettings = if (isTablet()) {
            settings.copy(
                fontSize = settings.fontSize.coerceIn(20f, 34.5f),
                colorPosition = 0,
                showChapterTitleIndicator = true,
                showReadingProgressIndicator = true,
                pageMode = ReadMode.VERTICAL_SCROLL
            )
        } else {
            settings
        }
        if (persist) {
            val fontSize = normalizedSettings.fontSize
            Prefs.put((10 * fontSize).toInt(), "nFontSizeSp10")
            // The legacy key stores twice the size, cut to an integer. 18.5 sp gives 37, which
            // initPlayer's legacy path reads back as 37 times 5 divided by 10, so 18.5.
            Prefs.put((fontSize * 2).toInt(), "nFontSize")
            Prefs.put((normalizedSettings.lineSpacing * 100).toInt(), "nLineSpacing100")
            Prefs.put(normalizedSettings.backgroundColor, "nColor")
            Prefs.put(normalizedSettings.textColor, "nFontColor")
            Prefs.put(normalizedSettings.brightness, "nBrightness")
            Prefs.put(normalizedSettings.nightMode, "nNightMode")
            Prefs.put(normalizedSettings.colorPosition, "nColorPosition")
            Prefs.put(normalizedSettings.keepScreenOn, "nKeepScreenOn")
            Prefs.put(normalizedSettings.hideStatusBar, "nHideStatusBar")
            Prefs.put(normalizedSettings.showChapterTitleIndicator, "nShowChapterTitleIndicator")
            Prefs.put(normalizedSettings.showReadingProgressIndicator, "nShowReadingProgressIndicator")
            Prefs.put(normalizedSettings.pageMode.ordinal, "nPageMode")
        }

        // The state is updated before the views are restyled, so updateTopOverlay at the end reads
        // the new settings.
        viewModel._state.update { it.copy(settings = normalizedSettings) }

        // 应用背景色到RootView
        val backgroundColor = normalizedSettings.backgroundColor
        viewBinding.root.setBackgroundColor(backgroundColor)
        // Only phones recolour the bars, title and buttons to the page colours. Tablets keep their
        // own styling and only get the root background.
        if (!isTablet()) {
            viewBinding.bottomBar.setBackgroundColor(backgroundColor)
            viewBinding.titleLayout?.setBackgroundColor(backgroundColor)
            val textColor = normalizedSettings.textColor
            viewBinding.titleView?.setTextColor(textColor)
            viewBinding.titleText.setTextColor(textColor)
            viewBinding.titleLayout?.setShowBackColor(textColor)
            titleIcon?.setColorFilter(textColor)
            (viewBinding.prevButton as? TextView)?.setTextColor(textColor)
            (viewBinding.catalogButton as? TextView)?.setTextColor(textColor)
            (viewBinding.settingsButton as? TextView)?.setTextColor(textColor)
            (viewBinding.commentButton as? TextView)?.setTextColor(textColor)
            viewBinding.progressLabel.setTextColor(textColor)
            (viewBinding.menuButton as? TextView)?.setTextColor(textColor)
            (viewBinding.nextButton as? TextView)?.setTextColor(textColor)
        }

        // 根据ReadMode设置阅读模式 (Orientation)
        val pagerOrientation = if (isTablet()) {
            ViewPager2.ORIENTATION_VERTICAL
        } else when (normalizedSettings.pageMode) {
            ReadMode.HORIZONTAL_PAGE -> ViewPager2.ORIENTATION_HORIZONTAL
            ReadMode.VERTICAL_SCROLL -> ViewPager2.ORIENTATION_VERTICAL
        }
        viewBinding.pager.orientation = pagerOrientation

        // 设置用户输入（平板与竖向滚动允许手势翻页）
        val allowUserInput =
            isTablet() || normalizedSettings.pageMode == ReadMode.VERTICAL_SCROLL
        viewBinding.pager.isUserInputEnabled = allowUserInput

        // 应用窗口标志
        applyWindowFlags(normalizedSettings)

        updateTopOverlay()
    }

    /**
     * Applies the keep-screen-on flag, the system UI visibility bits and, on API 30 and up, the
     * insets controller. The navigation bar is hidden in both cases, and the status bar only when
     * hideStatusBar is set. Does nothing when the fragment has no activity.
     */
    fun applyWindowFlags(settings: NovelReaderSettings) {
        val window = activity?.window ?: return
        val decorView = window.decorView
        if (settings.keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        val systemUiVisibility = decorView.systemUiVisibility
        val hideStatusBar = settings.hideStatusBar
        decorView.systemUiVisibility =
            if (hideStatusBar) systemUiVisibility or 0x1706 else (systemUiVisibility or 0x1302) and 0x404.inv()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = decorView.windowInsetsController
            if (controller != null) {
                controller.hide(
                    if (hideStatusBar) WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars()
                    else WindowInsets.Type.navigationBars()
                )
                if (!hideStatusBar) {
                    controller.show(WindowInsets.Type.statusBars())
                }
                // Hidden bars can be brought back for a moment with a swipe.
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        // Tablets ask for dark status bar icons, through the insets controller on API 30 and up or
        // a visibility flag below that.
        if (isTablet()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                decorView.windowInsetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                decorView.systemUiVisibility = decorView.systemUiVisibility or 0x2000
            }
        }
        val brightness = settings.brightness
        // Brightness from 0 to 255 is scaled to the window's 0..1 range, so 128 becomes about
        // 0.502. A negative value leaves the window's brightness as it is.
        if (brightness >= 0) {
            val attributes = window.attributes
            attributes.screenBrightness = brightness.coerceIn(0, 255) / 255f
            window.attributes = attributes
        }
    }

    /**
     * A chapter counts as readable unless its list entry or its cached content explicitly says
     * isAllowRead is false; when either is missing, that check passes. force is passed to the
     * cache coroutine and is true on the retry after the lease notice.
     */
    fun cacheCurrentChapter(force: Boolean) {
        val state = viewModel.state.value
        val chapterId = state.currentChapterId
        val readable = if (chapterId != null) {
            val chapter = state.getCurrentChapter()
            val content = state.contentCache[chapterId]
            (chapter == null || chapter.isAllowRead != false) && (content == null || content.isAllowRead != false)
        } else {
            false
        }
        if (!readable) {
            ToastUtils.showShort(getString(2131953188))
            return
        }
        val vm = viewModel
        // Results arriving after the view is gone are dropped. The lease notice retries this
        // method with force set. A success shows the offline guide.
        val onResult: (NovelChapterCacheResult) -> Unit = { result ->
            if (view != null) {
                if (result.requiresMembershipNotice) {
                    val binding = viewBinding
                    val application = requireActivity().application
                    val userId = EntryPointAccessors.fromApplication(application, ProfileProvider::class.java).get().getUserId()
                    OfflineGuideHelper.showLeaseNoticeIfNeeded(binding.root, userId, result.grantType.orEmpty()) { cacheCurrentChapter(true) }
                } else if (result.success) {
                    ToastUtils.showShort(getString(2131953125))
                    val binding = viewBinding
                    val application = requireActivity().application
                    val userId = EntryPointAccessors.fromApplication(application, ProfileProvider::class.java).get().getUserId()
                    OfflineGuideHelper.showGuide(binding.root, userId)
                } else if (result.alreadyRunning) {
                    ToastUtils.showShort(getString(2131953123))
                } else {
                    val message = result.errorMessage?.takeIf { it.isNotBlank() } ?: getString(2131953124)
                    ToastUtils.showShort(message)
                }
            }
        }
        // Caching also needs the current chapter's content in the cache with at least one
        // paragraph. Without cached content or paragraphs the result is "empty content"; a missing
        // id or business id gives "invalid chapter".
        val current = vm._state.value
        val currentId = current.currentChapterId
        if (currentId != null && currentId > 0L && current.businessId > 0L) {
            val content = current.contentCache[currentId]
            if (content != null) {
                val paragraphs = content.content ?: emptyList()
                if (paragraphs.isNotEmpty()) {
                    val chapter = current.getCurrentChapter()
                    if ((chapter == null || chapter.isAllowRead != false) && content.isAllowRead != false) {
                        vm.viewModelScope.launch { CacheCurrentChapterLambda(onResult, vm, current, content, force)() }
                        return
                    }
                    onResult(
                        NovelChapterCacheResult(
                            success = false,
                            errorMessage = "\u5f53\u524d\u7ae0\u8282\u6682\u65e0\u9605\u8bfb\u6743\u9650\uff0c\u65e0\u6cd5\u7f13\u5b58"
                        )
                    )
                    return
                }
            }
            onResult(NovelChapterCacheResult(success = false, errorMessage = "empty content"))
        } else {
            onResult(NovelChapterCacheResult(success = false, errorMessage = "invalid chapter"))
        }
    }

    /**
     * Caches up to five chapters after the current one that are readable and have a positive id.
     * For example, with current index 3, chapters 4 to 9 and chapter 5 locked, the candidates are
     * 4, 6, 7, 8 and 9. The state snapshot is passed along with them.
     */
    fun cacheNextChapters(force: Boolean) {
        val vm = viewModel
        val startIndex = getCurrentChapterIndex() + 1
        val onResult: (NovelChapterCacheResult) -> Unit = { result ->
            if (view != null) {
                if (result.requiresMembershipNotice) {
                    val binding = viewBinding
                    val application = requireActivity().application
                    val userId = EntryPointAccessors.fromApplication(application, ProfileProvider::class.java).get().getUserId()
                    OfflineGuideHelper.showLeaseNoticeIfNeeded(binding.root, userId, result.grantType.orEmpty()) { cacheNextChapters(true) }
                } else if (result.success) {
                    ToastUtils.showShort(getString(2131953122, result.count))
                    val binding = viewBinding
                    val application = requireActivity().application
                    val userId = EntryPointAccessors.fromApplication(application, ProfileProvider::class.java).get().getUserId()
                    OfflineGuideHelper.showGuide(binding.root, userId)
                } else if (result.alreadyRunning) {
                    ToastUtils.showShort(getString(2131953123))
                } else {
                    val message = result.errorMessage?.takeIf { it.isNotBlank() } ?: getString(2131953124)
                    ToastUtils.showShort(message)
                }
            }
        }
        val state = vm._state.value
        if (state.businessId > 0L) {
            val chapters = state.chapters
            if (chapters.isNotEmpty()) {
                // A negative start index is treated as 0, so the list is read from its beginning.
                val candidates = chapters.drop(if (startIndex < 0) 0 else startIndex)
                    .filter { it.isAllowRead != false && (it.chapterId ?: 0L) > 0L }
                    .take(5)
                if (candidates.isEmpty()) {
                    onResult(NovelChapterCacheResult(success = false, errorMessage = "no readable chapters"))
                    return
                }
                vm.viewModelScope.launch { vm.cacheChaptersCoroutine(candidates, state, onResult, force) }
                return
            }
        }
        onResult(NovelChapterCacheResult(success = false, errorMessage = "empty chapters"))
    }

    /**
     * A pill-shaped button for the catalog's action row. Accent text on a 10 percent accent fill,
     * one line, ellipsized at the end. The click runs onClick through ClickDispatcher2.
     */
    fun createCatalogButton(
        onClick: () -> Unit,
        text: String
    ): TextView {
        val accentColor = ContextCompat.getColor(requireContext(), 2131099944)
        return TextView(requireContext()).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 13f
            setTextColor(accentColor)
            background = roundedBackground(ColorUtils.setAlphaComponent(accentColor, 26), dp(8))
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            setOnClickListener(ClickDispatcher2(onClick))
        }
    }

    /**
     * A rounded swatch filled with the given colour. When selected, the border is 2 dp in the
     * accent colour. Otherwise it is 1 dp in a translucent grey.
     */
    fun createOptionBackground(backgroundColor: Int, selected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(8).toFloat()
            setColor(backgroundColor)
            setStroke(
                dp(if (selected) 2 else 1),
                if (selected) ContextCompat.getColor(requireContext(), 2131099944) else Color.parseColor("#338A8D99")
            )
        }
    }

    /**
     * The pager's page wins when it maps into the chapter list. Otherwise the state is resolved
     * through resolveChapterIndex. When that is negative too, 0 is returned, so callers get a
     * usable index as long as chapters exist.
     */
    fun getCurrentChapterIndex(): Int {
        val state = viewModel.state.value

        val pagerPosition = getPagerPosition()
        if (pagerPosition >= 0 && pagerPosition < state.chapters.size) {
            return pagerPosition
        }

        // fallback: try resolve by state
        val fallback = resolveChapterIndex(state)

        return if (fallback >= 0) fallback else 0
    }

    /**
     * Cut to an integer, not rounded: 8 dp at density 2.75 gives 22 px.
     */
    fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * A token older than guideStep means newer show or hide requests came after it, so that end
     * action is ignored. Otherwise the top bar's offset is reset and the tablet controls are
     * hidden.
     */
    fun onGuideHidden(token: Int, topBar: View?) {
        if (token != guideStep) return
        topBar?.translationY = 0f
        viewBinding.tabletControls?.visibility = View.GONE
        updateTopOverlay()
    }

    /**
     * The shown flag is stored even when the guide is not visible, so the guide will not come back
     * on the next launch.
     */
    fun hideClickGuide() {
        mainHandler.removeCallbacks(clickGuideHider)
        Prefs.put(true, "novel_click_guide_shown")
        if (viewBinding.clickGuide.visibility == View.VISIBLE) {
            viewBinding.clickGuide.animate()
                .alpha(0f)
                .setDuration(if (isTablet()) 300L else 180L)
                .withEndAction(PlayerHideTask(this@NovelPlayerFragment, 1))
                .start()
        }
    }

    /**
     * On tablets the bottom bar disappears at once, and the top bar slides up by its own height
     * over 240 ms before onGuideHidden hides the controls. A top bar that is hidden or not yet
     * measured skips the animation. Phones hide the bars and title immediately.
     */
    fun hideControls() {
        hideClickGuide()
        if (isTablet()) {
            // The new token is captured for this animation's end action, so a later toggle makes
            // it stale.
            val token = guideStep + 1
            guideStep = token
            viewBinding.bottomBar.visibility = View.GONE
            val topBar = viewBinding.tabletTopBar
            if (topBar != null && topBar.visibility == View.VISIBLE && topBar.height > 0) {
                topBar.animate().cancel()
                topBar.animate()
                    .translationY(-topBar.height.toFloat())
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setDuration(240L)
                    .withLayer()
                    .withEndAction(MainDelayedTask(this@NovelPlayerFragment, topBar, token, 1))
                    .start()
            } else {
                onGuideHidden(token, topBar)
            }
            return
        }
        viewBinding.bottomBar.visibility = View.GONE
        viewBinding.titleLayout?.visibility = View.GONE
        viewBinding.titleText.visibility = View.GONE
        scheduleLayoutRefresh()
        updateTopOverlay()
    }

    fun hideFloatingTip() {
        if (!isViewReady()) return
        viewBinding.floatingTip.visibility = View.GONE
        viewBinding.floatingTip.text = ""
    }

    /**
     * Tablets check only the tablet controls. Phones count the controls as visible when either the
     * bottom bar or the title layout shows.
     */
    fun isControlsVisible(): Boolean {
        return if (isTablet()) {
            viewBinding.tabletControls?.visibility == View.VISIBLE
        } else {
            viewBinding.bottomBar.visibility == View.VISIBLE ||
                viewBinding.titleLayout?.visibility == View.VISIBLE
        }
    }

    /**
     * Hides the controls when they are open, otherwise shows them. Showing first dismisses the tap
     * guide and hides the chapter indicator.
     */
    fun toggleControls() {
        if (isTablet()) {
            if (viewBinding.tabletControls?.visibility == View.VISIBLE) {
                hideControls()
                return
            }
        } else {
            if (viewBinding.bottomBar.visibility == View.VISIBLE) {
                hideControls()
                return
            }
        }
        hideClickGuide()
        if (isTablet()) {
            guideStep += 1
            val token = guideStep
            // The settings guide shows until its flag is stored.
            viewBinding.settingsGuide?.visibility =
                if (!Prefs.store.getBoolean("novel_set_guide_shown", false)) View.VISIBLE else View.GONE
            viewBinding.tabletControls?.visibility = View.VISIBLE
            viewBinding.bottomBar.visibility = View.VISIBLE
            viewBinding.titleText.visibility = View.VISIBLE
            showTitle(currentChapterTitle)
            viewBinding.tabletControls?.bringToFront()
            viewBinding.chapterIndicator.visibility = View.GONE
            refreshProgressIndicator()
            val topBar = viewBinding.tabletTopBar
            if (topBar != null) {
                topBar.animate().cancel()
                // The top bar stays invisible until the posted runnable runs with this token after
                // layout.
                topBar.visibility = View.INVISIBLE
                topBar.post(androidx.media3.exoplayer.ViewRunnable(token, this@NovelPlayerFragment, topBar))
            }
        } else {
            viewBinding.bottomBar.visibility = View.VISIBLE
            viewBinding.bottomBar.alpha = 1f
            // On phones the bottom bar's layout params are reset each time: full width, 64 dp
            // tall, pinned to the bottom with a 48 dp margin.
            val lp = viewBinding.bottomBar.layoutParams as? FrameLayout.LayoutParams
            lp?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = dp(64)
                gravity = Gravity.BOTTOM
                bottomMargin = dp(48)
                viewBinding.bottomBar.layoutParams = this
            }
            viewBinding.titleLayout?.visibility = View.VISIBLE
            viewBinding.titleText.visibility = View.VISIBLE
            showTitle(currentChapterTitle)
            viewBinding.titleLayout?.bringToFront()
            viewBinding.titleText.bringToFront()
            viewBinding.bottomBar.bringToFront()
            viewBinding.bottomBar.requestLayout()
            viewBinding.root.requestLayout()
            viewBinding.bottomBar.invalidate()
            viewBinding.root.invalidate()
            viewBinding.chapterIndicator.visibility = View.GONE
            scheduleLayoutRefresh()
            refreshProgressIndicator()
        }
    }

    /**
     * Does nothing with no chapters, which keeps updateProgressUi from being called with a total
     * of 0.
     */
    fun refreshProgressIndicator() {
        val state = viewModel.state.value
        if (state.chapters.isNotEmpty()) {
            updateProgressUi(getCurrentChapterIndex(), state.chapters.size)
        }
    }

    /**
     * Posted to the pager, so the viewport adjustment runs after the visibility changes have been
     * laid out.
     */
    fun scheduleLayoutRefresh() {
        viewBinding.pager.post(ViewportAdjustTask(this@NovelPlayerFragment, 1))
    }

    /**
     * Clamps the position into 0..total-1; a negative position uses the local index or 0. For
     * example, total 10 and position 12 give index 9 and the label "10/10". When the indicator
     * setting is off, a fixed label is shown instead.
     */
    fun updateProgressUi(currentPosition: Int, total: Int) {
        if (total <= 0 || !isViewReady()) return
        val clampedIndex = when {
            currentPosition >= 0 -> currentPosition.coerceIn(0, total - 1)
            currentChapterIndex >= 0 -> currentChapterIndex.coerceIn(0, total - 1)
            else -> 0
        }
        val displayValue = clampedIndex + 1
        val label = when {
            !viewModel.state.value.settings.showReadingProgressIndicator -> getString(2131951857)
            displayValue > 0 -> "$displayValue/$total"
            else -> getString(2131953420)
        }
        if (isViewReady()) {
            val progressLabel = viewBinding.progressLabel
            progressLabel.text = label
            progressLabel.hint = label
            progressLabel.contentDescription = label
            // Setting the text again in a post keeps the label right if something else changes it
            // within the same frame.
            progressLabel.post { progressLabel.text = label }
        }

        val progressBar: ProgressBar? = viewBinding.seekBar
        if (progressBar != null) {
            // The seek bar's max is total while its progress stops at total-1. The flag is set
            // only during these two writes.
            updatingProgressBar = true
            progressBar.max = total.coerceAtLeast(0)
            progressBar.progress = clampedIndex.coerceIn(0, (total - 1).coerceAtLeast(0))
            updatingProgressBar = false
        }

        if (isTablet()) {
            viewBinding.prevButton.isEnabled = true
            viewBinding.nextButton.isEnabled = true
            viewBinding.prevButton.alpha = 1f
            viewBinding.nextButton.alpha = 1f
        } else {
            // On phones, prev is disabled on the first chapter and next on the last, shown at 35
            // percent opacity. Tablets keep both enabled.
            viewBinding.prevButton.isEnabled = clampedIndex > 0
            viewBinding.nextButton.isEnabled = clampedIndex < total - 1
            viewBinding.prevButton.apply {
                alpha = if (isEnabled) 1f else 0.35f
            }
            viewBinding.nextButton.apply {
                alpha = if (isEnabled) 1f else 0.35f
            }
        }
    }

    /**
     * Tablets open the book's detail page. Phones show the chapter info dialog.
     */
    fun onDownloadClicked() {
        if (isTablet()) {
            openNovelDetail(requireContext(), viewModel.state.value.businessId)
        } else {
            showChapterInfoDialog()
        }
    }

    /**
     * Clamps into the chapter list, so -3 opens chapter 0 and a value past the end opens the last
     * one. Does nothing with no chapters.
     */
    fun moveToChapter(index: Int) {
        val chapters = viewModel.state.value.chapters
        if (chapters.isEmpty()) return
        loadChapterAt(index.coerceIn(0, chapters.lastIndex))
    }

    fun jumpToSavedChapter() {
        val chapters = viewModel.state.value.chapters
        if (chapters.isEmpty()) {
            ToastUtils.showShort(getString(2131951843))
            return
        }
        // A negative saved index falls back to the first chapter.
        val savedIndex = viewModel.state.value.currentChapterIndex.takeIf { it >= 0 } ?: 0
        loadChapterAt(savedIndex.coerceIn(0, chapters.lastIndex))
    }

    /** Goes back to reading where the reader left off: the saved chapter opens again. */
    fun resumeReading() = jumpToSavedChapter()

    /**
     * Progress is saved first, while state still names the old chapter, so it is filed under that
     * chapter. A locked chapter is still selected, and then the member popup opens over it.
     */
    fun loadChapterAt(index: Int) {
        val chapters = viewModel.state.value.chapters
        if (chapters.isEmpty()) return
        val safeIndex = index.coerceIn(0, chapters.lastIndex)
        val chapter = chapters[safeIndex]
        if (chapter.isAllowRead == false) {
            saveReadingProgress(true)
            selectChapter(safeIndex)
            showMemberBuyPopup(chapter)
            return
        }
        saveReadingProgress(true)
        selectChapter(safeIndex)
    }

    /**
     * Tells the view model first, then updates the local index, labels and the pager's window.
     * Moving the pager is posted, so it runs after the adapter has applied its new data. The
     * position is index minus offset plus the placeholder: on phones the offset equals the index,
     * so this is 0, and filterChapterIndicesForPager returns false on phones.
     */
    fun selectChapter(index: Int) {
        val chapters = viewModel.state.value.chapters
        if (chapters.isEmpty()) return
        val safeIndex = index.coerceIn(0, chapters.lastIndex)
        viewModel.onChapterSelected(safeIndex)
        currentChapterIndex = safeIndex
        updateProgressUi(safeIndex, chapters.size)
        updateTitle(viewModel.state.value, safeIndex)
        pagerAdapter.updateChapters(safeIndex, chapters, filterChapterIndicesForPager(viewModel.state.value))
        viewBinding.pager.post {
            val adapter = pagerAdapter
            val placeholderOffset = if (adapter.hasLeadingPlaceholder) 1 else 0
            val position = safeIndex - adapter.offset + placeholderOffset
            if (position >= 0 && position < adapter.itemCount) {
                viewBinding.pager.setCurrentItem(position, false)
            }
        }
    }

    /** A colour preset's swatch: filled with its background colour, outlined when it is the selected one. */
    fun createColorBackground(color: Int, selected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(8).toFloat()
            setColor(color)
            setStroke(
                dp(if (selected) 2 else 1),
                if (selected) ContextCompat.getColor(requireContext(), 2131099944) else Color.parseColor("#338A8D99")
            )
        }
    }

    /**
     * A mode option's background. When selected it is filled and outlined in the accent colour.
     * Otherwise it is transparent with a thin grey border.
     */
    fun createBorderBackground(selected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(8).toFloat()
            setColor(if (selected) ContextCompat.getColor(requireContext(), 2131099944) else Color.TRANSPARENT)
            setStroke(
                dp(1),
                if (selected) ContextCompat.getColor(requireContext(), 2131099944) else Color.parseColor("#338A8D99")
            )
        }
    }

    /**
     * Handler callbacks are removed first, so no delayed task runs against the view being torn
     * down. Then popups are dismissed, the pager is detached, and the window's flags, system bars
     * and brightness are reset.
     */
    override fun onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null)
        topTipsPopup?.dismiss()
        topTipsPopup = null
        chapterTipsPopup?.let {
            chapterTipsPopup = null
            it.dismiss()
        }
        viewBinding.tabletTopBar?.animate()?.cancel()
        viewBinding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewBinding.pager.adapter = null

        // 清理窗口标志
        val w = activity?.window
        if (w != null) {
            val decor = w.decorView
            w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Clears only the visibility bits in this mask. Other bits set on the decor view are
            // kept.
            decor.systemUiVisibility = decor.systemUiVisibility and 0x1606.inv()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = decor.windowInsetsController
                controller?.show(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars()
                )
            }

            // A screenBrightness of -1 hands the window back to the system brightness.
            w.attributes = w.attributes.apply { screenBrightness = -1f }
        }
        // Cleared so that getLayoutView inflates a fresh layout for the next view.
        rootView = null

        super.onDestroyView()
    }

    /**
     * Progress is saved without throttling on every pause. The reading time since onResume is
     * added to the book's stats, capped at six hours, so seven hours away counts as six. The early
     * returns still call super.onPause.
     */
    override fun onPause() {
        // 退出前立即保存阅读进度
        saveReadingProgress(true)

        // 记录阅读时长
        val start = readStartTime.takeIf { it > 0 } ?: return super.onPause()
        val businessId = viewModel.state.value.businessId.takeIf { it > 0 } ?: return super.onPause()
        val delta = System.currentTimeMillis() - start
        readStartTime = 0L
        val safeDelta = min(delta, 6 * 60 * 60 * 1000L)
        if (businessId > 0 && safeDelta > 0) {
            val stats = NovelReaderStatsStore.loadStats(businessId)
            NovelReaderStatsStore.saveStats(
                businessId,
                NovelReaderStats(stats.openCount, stats.totalReadMillis + safeDelta, System.currentTimeMillis())
            )
        }
        super.onPause()
    }

    /**
     * Starts the reading timer and re-applies the window flags for the current settings. It then
     * refreshes the cached chapter ids and reloads a chapter left waiting on unlock.
     */
    override fun onResume() {
        super.onResume()
        // 记录阅读开始时间
        readStartTime = System.currentTimeMillis()
        applyWindowFlags(viewModel.state.value.settings)

        // 刷新已缓存章节，并恢复待解锁的章节
        viewModel.refreshCachedChapters()
        finishPendingUnlock()

        ActivityGuideManager.showGuide(
            requireContext(),
            viewLifecycleOwner.lifecycleScope,
            "player_novel",
            getContentView(),
            3500L
        )
    }

    fun getSecondaryTextColor(): Int = ContextCompat.getColor(requireContext(), 2131099940)

    /**
     * Drops the chapter's cached content and cancels any job still loading it, then loads it
     * again, so unlocked content replaces what was cached while it was locked. A missing index
     * falls back to the state's current index.
     */
    fun finishPendingUnlock() {
        val restore = pendingUnlockRestore ?: return
        unlockedChapterId = null

        val vm = viewModel
        val chapterId = restore.chapterId
        if (chapterId <= 0) return

        // 清除该章节缓存与加载任务后重新加载
        val state = vm._state.value
        val foundIndex = state.chapters.indexOfFirst { it.chapterId == chapterId }
        val chapterIndex = if (foundIndex >= 0) foundIndex else state.currentChapterIndex
        vm.loadingJobs.remove(chapterId)?.cancel()
        vm._state.update {
            it.copy(contentCache = it.contentCache - chapterId, loading = true, error = null)
        }
        vm.viewModelScope.launch { vm.loadChapterCoroutine(chapterId, chapterIndex) }
    }

    /**
     * Without tracked progress, progress is estimated from the chapter's place in the book: index
     * 4 of 11 chapters gives 4/10, so 40 percent, and a single chapter counts as 100.
     */
    fun saveReadingProgress(immediate: Boolean) {
        val state = viewModel.state.value
        val chapterId = state.currentChapterId ?: return
        val progress = chapterProgressMap[chapterId]
            ?: run {
                val index = getCurrentChapterIndex()
                val total = state.chapters.size
                when {
                    index < 0 -> 0f
                    total <= 1 -> 100f
                    else -> ((index.toFloat() / (total - 1)) * 100f).coerceIn(0f, 100f)
                }
            }

        // A non-immediate save is skipped only when all of these hold: same chapter, not the first
        // time it reaches 100, a change under 2 points and less than 2500 ms since the last save.
        if (!immediate) {
            val lastSaved = lastSavedChapterId
            if (lastSaved != null && lastSaved == chapterId &&
                (!(progress >= 100f) || !(lastProgress < 100f)) &&
                !(abs(progress - lastProgress) >= 2f) &&
                System.currentTimeMillis() - lastSaveTime < 2500L
            ) return
        }

        mainHandler.removeCallbacks(progressHideTask)
        lastSaveTime = System.currentTimeMillis()
        lastSavedChapterId = chapterId
        lastProgress = progress

        val businessId = state.businessId
        if (businessId > 0 && chapterId > 0) {
            // Stored as an integer percent times 100, so 45.67 is written as 4567, which
            // getChapterProgress divides back.
            val percent = (progress.coerceIn(0f, 100f) * 100).roundToInt()
            val key = "novel_read_progress_${businessId}_$chapterId"
            Prefs.put(percent, key)
        }

        val vm = viewModel
        val current = vm._state.value
        if (current.businessId > 0) {
            // The read history report gets the state snapshot, the chapter id and the unrounded
            // progress.
            vm.viewModelScope.launch { vm.reportReadHistory(current, chapterId, progress) }
        }
    }

    /**
     * Despite its name, this returns whether the pager shows its leading info page. That is only
     * on tablets, and only once there are chapters or the detail has loaded without an error.
     */
    fun filterChapterIndicesForPager(state: NovelPlayerState): Boolean {
        var showInfoPage = false
        if (isTablet()) {
            val hasDetail = state.detail != null
            val error = state.error
            val noError = error == null || error.isBlank()
            if (state.chapters.size > 0 || hasDetail && !state.loading && noError) {
                showInfoPage = true
            }
        }
        return showInfoPage
    }

    /** Whether the pager shows its leading info page for [state] (see filterChapterIndicesForPager). */
    fun hasVisibleItems(state: NovelPlayerState): Boolean = filterChapterIndicesForPager(state)

    /**
     * Blank titles are ignored. The title layout's own text and titleView are cleared, so the text
     * shows only in titleText, which is visible only while the controls are. Clearing and setting
     * again in posts keeps later writes from bringing back the old text.
     */
    fun showTitle(title: String) {
        if (title.isBlank()) return

        val controlsVisible = isControlsVisible()
        viewBinding.titleLayout?.setTitleText("")
        val binding = viewBinding
        val titleView: TextView? = binding.titleView ?: binding.root.findViewById(2131362336)
        titleView?.text = ""
        titleView?.contentDescription = title
        viewBinding.titleText.text = title
        viewBinding.titleText.contentDescription = title
        viewBinding.titleText.visibility = if (controlsVisible) View.VISIBLE else View.GONE
        viewBinding.titleText.alpha = 1f
        // 平板标题使用固定的半透明黑色
        val tabletTitleColor = 0xA6000000.toInt()
        viewBinding.titleText.setTextColor(
            if (isTablet()) tabletTitleColor else viewModel.state.value.settings.textColor
        )

        if (controlsVisible && !isTablet()) {
            viewBinding.titleText.bringToFront()
        }

        titleView?.post {
            titleView.text = ""
            titleView.contentDescription = title
        }
        viewBinding.titleText.post {
            setTitleText(title)
        }
        // The hide task is re-posted at 500 ms and 1500 ms after each title.
        mainHandler.removeCallbacks(tipHideTask)
        mainHandler.postDelayed(tipHideTask, 500L)
        mainHandler.postDelayed(tipHideTask, 1500L)
    }

    /**
     * Applies the same visibility, colour and clearing rules as showTitle, without re-posting the
     * hide task. It also forces a layout and redraw.
     */
    fun setTitleText(text: String) {
        if (text.isBlank()) return
        val controlsVisible = isControlsVisible()
        viewBinding.titleText.text = text
        viewBinding.titleText.contentDescription = text
        viewBinding.titleText.visibility = if (controlsVisible) View.VISIBLE else View.GONE
        viewBinding.titleText.alpha = 1f
        val tabletTitleColor = 0xA6000000.toInt()
        viewBinding.titleText.setTextColor(
            if (isTablet()) tabletTitleColor else viewModel.state.value.settings.textColor
        )
        if (controlsVisible && !isTablet()) {
            viewBinding.titleText.bringToFront()
        }
        viewBinding.titleText.requestLayout()
        viewBinding.titleText.invalidate()
        viewBinding.root.invalidate()
        val binding = viewBinding
        val titleView: TextView? = binding.titleView ?: binding.root.findViewById(2131362336)
        titleView?.text = ""
        titleView?.contentDescription = text
        titleView?.post {
            titleView.text = ""
            titleView.contentDescription = text
        }
    }

    /**
     * A 14 sp secondary-colour label with 12 dp of space above and 4 dp below.
     */
    fun createSectionHeader(text: String): TextView = TextView(requireContext()).apply {
        this.text = text
        textSize = 14f
        setTextColor(getSecondaryTextColor())
        setPadding(0, dp(12), 0, dp(4))
    }

    /**
     * Tablets show the catalog popup. Phones build a dialog whose sort and cached-only toggles are
     * local variables captured by the button lambdas. Every lateinit is assigned before the dialog
     * shows, so no click can reach one that is unset.
     */
    fun showChapterList() {
        val state = viewModel.state.value
        if (state.chapters.isEmpty()) {
            ToastUtils.showShort(getString(2131951843))
            return
        }
        val chapters = state.chapters
        val currentIndex = getCurrentChapterIndex().coerceIn(0, chapters.lastIndex)
        if (isTablet()) {
            requireContext()
            val config = PopupConfig()
            config.autoDismiss = true
            config.anchorView = null
            config.animator = null
            config.enableDrag = true
            config.adjustForKeyboard = false
            config.focusable = true
            config.hasShadow = false
            config.destroyOnDismiss = true
            config.dismissOnOutsideTouch = true
            val popup: BasePopupView = WaquV2NovelCatalogPopup(
                requireContext(),
                state.chapters,
                currentIndex,
                state.cachedChapterIds,
                SelectChapterReference(this)
            )
            popup.popupInfo = config
            popup.show()
            return
        }

        var newestFirst = false
        var cachedOnly = false
        lateinit var catalogAdapter: CatalogAdapter
        lateinit var recyclerView: RecyclerView
        lateinit var orderButton: TextView
        lateinit var cachedButton: TextView

        // Keeps chapter indices, not positions, so a row still opens the right chapter after
        // filtering or reversing. asReversed returns a reversed view of the new list.
        fun filterChapterIndices(): List<Int> {
            val indices = ArrayList<Int>()
            for (index in state.chapters.indices) {
                val chapterId = state.chapters.getOrNull(index)?.chapterId
                if (cachedOnly) {
                    if (chapterId == null || !state.cachedChapterIds.contains(chapterId)) continue
                }
                indices.add(index)
            }
            return if (newestFirst) indices.asReversed() else indices
        }

        // Does nothing when the current chapter is filtered out, for example with cached-only on.
        fun scrollToCurrentChapter() {
            val position = catalogAdapter.indices.indexOf(catalogAdapter.currentIndex)
            if (position >= 0) {
                recyclerView.scrollToPosition(position)
            }
        }

        orderButton = createCatalogButton({
            newestFirst = !newestFirst
            orderButton.isSelected = newestFirst
            catalogAdapter.indices = filterChapterIndices()
            catalogAdapter.notifyDataSetChanged()
            scrollToCurrentChapter()
        }, getString(2131953135))
        val locateButton = createCatalogButton({ scrollToCurrentChapter() }, getString(2131953129))
        cachedButton = createCatalogButton({
            cachedOnly = !cachedOnly
            cachedButton.isSelected = cachedOnly
            catalogAdapter.indices = filterChapterIndices()
            catalogAdapter.notifyDataSetChanged()
            scrollToCurrentChapter()
        }, getString(2131953142))
        // Caches the next chapters after the reader's current one, which is not the same thing as
        // the highlighted catalog row.
        val cacheButton = createCatalogButton({ cacheNextChapters(false) }, getString(2131952551))

        // Picking a row opens that chapter through moveToChapter, which clamps the index.
        catalogAdapter = CatalogAdapter(state.chapters, filterChapterIndices(), currentIndex, state.cachedChapterIds) {
            moveToChapter(it)
        }
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = catalogAdapter
        list.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        list.setPadding(0, dp(6), 0, dp(6))
        recyclerView = list

        val content = LinearLayout(requireContext())
        content.orientation = LinearLayout.VERTICAL
        val actions = LinearLayout(requireContext())
        actions.orientation = LinearLayout.HORIZONTAL
        actions.gravity = Gravity.CENTER_VERTICAL
        actions.setPadding(dp(24), dp(8), dp(24), dp(2))
        actions.addView(orderButton, LinearLayout.LayoutParams(0, dp(42), 1f))
        val locateParams = LinearLayout.LayoutParams(0, dp(42), 1f)
        locateParams.leftMargin = dp(12)
        actions.addView(locateButton, locateParams)
        val cachedParams = LinearLayout.LayoutParams(0, dp(42), 1f)
        cachedParams.leftMargin = dp(12)
        actions.addView(cachedButton, cachedParams)
        val cacheParams = LinearLayout.LayoutParams(0, dp(42), 1f)
        cacheParams.leftMargin = dp(12)
        actions.addView(cacheButton, cacheParams)
        content.addView(actions, LinearLayout.LayoutParams(-1, -2))

        // The list takes 58 percent of the screen height, capped at 560 dp. For example, 2400 px
        // gives 1392, which is below the 1680 px cap at density 3.
        val listHeight = (content.resources.displayMetrics.heightPixels * 0.58f).roundToInt()
        val maxListHeight = dp(560)
        content.addView(recyclerView, LinearLayout.LayoutParams(-1, if (listHeight > maxListHeight) maxListHeight else listHeight))

        val bookName = state.detail?.businessName ?: getString(2131951842)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(2131953143, bookName, chapters.size))
            .setView(content)
            .setNegativeButton(2131951841, null)
            .show()
        // The adapter keeps the dialog so a row click can act on it.
        catalogAdapter.dialog = dialog
        // Posted so the scroll happens after the list has been laid out inside the shown dialog.
        recyclerView.post { scrollToCurrentChapter() }
    }

    /**
     * indices maps each row to a chapter index. The toggles swap it and call notifyDataSetChanged.
     * currentIndex and cachedChapterIds are fixed when the dialog opens.
     */
    open inner class CatalogAdapter(
        val chapters: List<DetailChapterItemBean>,
        var indices: List<Int>,
        val currentIndex: Int,
        val cachedChapterIds: Set<Long>,
        val onChapterClick: (Int) -> Unit
    ) : RecyclerView.Adapter<CatalogAdapter.ChapterViewHolder>() {
        var dialog: AlertDialog? = null

        override fun getItemCount(): Int = indices.size

        /**
         * The subtitle is put together from parts: a marker for the current chapter or its number,
         * then a lock, a progress or a permission label, then a cached mark. They are joined with
         * middle dots.
         */
        override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
            val index = indices.getOrNull(position) ?: return
            val chapter = chapters.getOrNull(index) ?: return
            val selected = index == currentIndex
            val accentColor = ContextCompat.getColor(requireContext(), 2131099944)
            val container = holder.container
            container.setBackgroundColor(if (selected) ColorUtils.setAlphaComponent(accentColor, 18) else 0)
            val chapterName = chapter.chapterName?.takeIf { it.isNotBlank() }
                ?: getString(2131951856, index + 1)
            val number = index + 1
            holder.title.text = "$number. $chapterName"
            holder.title.setTextColor(
                if (selected) accentColor else ContextCompat.getColor(requireContext(), 2131099940)
            )
            holder.title.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)

            val parts = ArrayList<String>()
            parts.add(
                if (selected) {
                    getString(2131953132)
                } else {
                    // A chapter number, when present, is preferred over the row's position in the
                    // list.
                    getString(2131951856, chapter.chapterNum?.toInt() ?: number)
                }
            )
            if (chapter.isAllowRead == false) {
                parts.add(getString(2131951940))
            } else {
                val permission = chapter.permission
                // Progress is shown for chapters whose permission is null or not 1. Otherwise a
                // fixed label is shown instead.
                if (permission == null || permission != 1) {
                    var percent = 0
                    val chapterId = chapter.chapterId
                    if (chapterId != null) {
                        val cached = chapterProgressMap[chapterId]
                        val progress = if (cached != null) {
                            cached
                        } else {
                            val businessId = viewModel.state.value.businessId
                            if (businessId > 0L && chapterId > 0L) {
                                val key = "novel_read_progress_${businessId}_$chapterId"
                                (Prefs.store.getInt(key, 0) / 100f).coerceIn(0f, 100f)
                            } else {
                                0f
                            }
                        }
                        // Stored progress of 45.6 shows as 46 percent, and 100 or more gets the
                        // finished label. With no chapter id, the bean's own progress is used, and
                        // it stays 0 when that is null too.
                        percent = progress.roundToInt().coerceIn(0, 100)
                    } else {
                        val progress = chapter.progress
                        if (progress != null) {
                            percent = progress.roundToInt().coerceIn(0, 100)
                        }
                    }
                    parts.add(
                        when {
                            percent >= 100 -> getString(2131953139)
                            percent > 0 -> getString(2131953137, percent)
                            chapter.played == true -> getString(2131953138)
                            else -> getString(2131953144)
                        }
                    )
                } else {
                    parts.add(getString(2131953145))
                }
            }
            val chapterId = chapter.chapterId
            if (chapterId != null && cachedChapterIds.contains(chapterId)) {
                parts.add(getString(2131953130))
            }
            holder.subtitle.text = parts.joinToString(" \u00b7 ")
            holder.subtitle.setTextColor(
                if (selected) ColorUtils.setAlphaComponent(accentColor, 179)
                else ContextCompat.getColor(requireContext(), 2131099941)
            )
            // The listener holds the chapter index, not the row position, so it stays right after
            // filtering.
            container.setOnClickListener(PositionClickListener(index, 2, this))
        }

        /**
         * Rows are built in code: at least 70 dp tall, with a 15 sp title and a 12 sp subtitle,
         * each on one ellipsized line.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
            val layout = LinearLayout(parent.context)
            layout.layoutParams = RecyclerView.LayoutParams(-1, -2)
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER_VERTICAL
            layout.minimumHeight = dp(70)
            layout.setPadding(dp(24), dp(10), dp(24), dp(10))
            layout.isClickable = true
            val title = TextView(parent.context)
            title.textSize = 15f
            title.includeFontPadding = false
            title.maxLines = 1
            title.ellipsize = TextUtils.TruncateAt.END
            val subtitle = TextView(parent.context)
            subtitle.textSize = 12f
            subtitle.includeFontPadding = false
            subtitle.maxLines = 1
            subtitle.ellipsize = TextUtils.TruncateAt.END
            subtitle.setPadding(0, dp(6), 0, 0)
            layout.addView(title, LinearLayout.LayoutParams(-1, -2))
            layout.addView(subtitle, LinearLayout.LayoutParams(-1, -2))
            return ChapterViewHolder(layout, title, subtitle)
        }

        inner class ChapterViewHolder(
            val container: LinearLayout,
            val title: TextView,
            val subtitle: TextView
        ) : RecyclerView.ViewHolder(container)
    }

    /**
     * On phones the pager holds chapters from offset to the end. On tablets it holds every
     * chapter, with an optional info page in front. Item ids are chapter ids, so
     * FragmentStateAdapter keeps the fragments of chapters that are still listed.
     */
    inner class ChapterPagerAdapter : FragmentStateAdapter(this@NovelPlayerFragment) {
        var hasLeadingPlaceholder: Boolean = false
        var offset: Int = 0
        var chapters: List<DetailChapterItemBean> = emptyList()

        /**
         * Works with chapter indices, not pager positions. Callers add the offset and remove the
         * placeholder first.
         */
        fun getChapterIdAt(chapterIndex: Int): Long {
            val chapter = chapters.getOrNull(chapterIndex)
            val chapterId = chapter?.chapterId?.takeIf { it > 0 }
            // Chapters without a positive id get a synthetic id built from Long.MIN_VALUE plus
            // their index. It stays far below any real id and differs for each index, so getItemId
            // and containsItem keep working for them.
            // Two more keep it off the placeholder's id, Long.MIN_VALUE + 1.
            return chapterId ?: (Long.MIN_VALUE + 2L + chapterIndex)
        }

        /**
         * For example, a phone with startIndex 7 of 20 chapters gets offset 7 and 13 pages. An
         * equal list with the same offset and flag skips the refresh, because the list is compared
         * by equality.
         */
        fun updateChapters(startIndex: Int, newChapters: List<DetailChapterItemBean>, showPlaceholder: Boolean) {
            val nextOffset = if (isTablet()) 0 else startIndex.coerceIn(0, (newChapters.size - 1).coerceAtLeast(0))
            if (chapters == newChapters && offset == nextOffset && hasLeadingPlaceholder == showPlaceholder) {
                return
            }
            chapters = newChapters
            offset = nextOffset
            hasLeadingPlaceholder = showPlaceholder
            notifyDataSetChanged()
        }

        override fun containsItem(itemId: Long): Boolean {
            // 首页占位页固定使用 Long.MIN_VALUE + 1 作为 id
            if (hasLeadingPlaceholder && itemId == Long.MIN_VALUE + 1L) return true
            // A linear scan over all chapters for each id the adapter checks.
            return chapters.indices.any { index -> getChapterIdAt(index) == itemId }
        }

        /**
         * The placeholder page gets an info fragment with empty arguments. Chapter pages carry
         * their chapter index and chapter id, which is 0 when the chapter is missing or has no id.
         */
        override fun createFragment(position: Int): Fragment {
            val placeholderOffset = if (hasLeadingPlaceholder) 1 else 0
            if (placeholderOffset != 0 && position == 0) {
                return NovelPlayerInfoFragment().apply {
                    arguments = Bundle()
                }
            }
            val index = offset + position - placeholderOffset
            val chapterId = chapters.getOrNull(index)?.chapterId ?: 0L
            return NovelPlayerChapterFragment().apply {
                arguments = Bundle().apply {
                    putInt("chapter_index", index)
                    putLong("chapter_id", chapterId)
                }
            }
        }

        /**
         * Chapters from offset onward, never fewer than 0, plus one for the placeholder. For
         * example, 20 chapters at offset 7 with a placeholder give 14.
         */
        override fun getItemCount(): Int {
            val placeholderOffset = if (hasLeadingPlaceholder) 1 else 0
            val count = chapters.size.coerceAtLeast(0) - offset.coerceAtLeast(0)
            return count.coerceAtLeast(0) + placeholderOffset
        }

        override fun getItemId(position: Int): Long {
            val placeholderOffset = if (hasLeadingPlaceholder) 1 else 0
            if (placeholderOffset != 0 && position == 0) {
                return Long.MIN_VALUE + 1L
            }
            return getChapterIdAt(offset + position - placeholderOffset)
        }
    }

    /**
     * Holds the bound views. The nullable ones are missing on some layouts, such as the
     * tablet-only controls on phones, so every use goes through a null-safe call.
     */
    class NovelPlayerViews(
        val root: View,
        val pager: ViewPager2,
        val titleLayout: TitleLayout?,
        val titleView: TextView?,
        val titleText: TextView,
        val chapterIndicator: TextView,
        val floatingTip: TextView,
        val clickGuide: TextView,
        val bottomBar: LinearLayout,
        val prevButton: View,
        val catalogButton: View,
        val settingsButton: View,
        val commentButton: View,
        val progressLabel: TextView,
        val menuButton: View,
        val nextButton: View,
        val tabletControls: View?,
        val tabletTopBar: View?,
        val tabletBottomBar: View?,
        val tabletTipsAnchor: View?,
        val tabletChapterButton: View?,
        val menuBar: MenuBarView?,
        val tabletSettingsButton: View?,
        val tabletActionText: TextView?,
        val seekBar: SeekBar?,
        val tabletProgressText: TextView?,
        val settingsGuide: View?
    ) {
        /** The floating tip also carries the message shown when no chapter can be shown. */
        val emptyText: TextView get() = floatingTip

        /** The tablet's subscribe (add to shelf) button and its text. */
        val subscribeText: TextView? get() = tabletActionText

        /** The collect tip points at the subscribe button, else at the tablet's tips anchor. */
        val collectButton: View? get() = tabletActionText
        val collectAnchor: View? get() = tabletTipsAnchor
        val rootView: View get() = root

        /** The comment button, which shows the comment count on tablets. */
        val commentCountText: TextView? get() = commentButton as? TextView

        companion object {
            /**
             * Throws IllegalStateException naming the id, so a layout without a required view
             * fails as soon as it is bound.
             */
            fun requireView(id: Int, view: View): View {
                return view.findViewById(id) ?: error("Missing required novel player view id=$id")
            }
        }
    }

    data class PendingUnlockRestore(val chapterId: Long, val chapterIndex: Int, val progress: Float)

    /** The catalog adapter under the name the catalog toggles (ToggleOrderAction, ToggleCachedOnlyAction) hold it by. */
    inner class ChapterCatalogAdapter(
        chapters: List<DetailChapterItemBean>,
        indices: List<Int>,
        currentIndex: Int,
        cachedChapterIds: Set<Long>,
        onChapterClick: (Int) -> Unit
    ) : CatalogAdapter(chapters, indices, currentIndex, cachedChapterIds, onChapterClick)

    companion object {
        const val BASE_POSITION = NovelPlayerConstants.BASE_POSITION

        @JvmStatic
        fun findTextView(id: Int, view: View): TextView {
            val found = view.findViewById<View>(id)
            return found as TextView
        }

        @JvmStatic
        fun addCheckBoxOption(
            container: LinearLayout,
            fragment: NovelPlayerFragment,
            settingsRef: Ref.ObjectRef<NovelReaderSettings>,
            fontSizeView: TextView,
            lineSpacingView: TextView,
            brightnessView: TextView,
            modeViews: ArrayList<TextView>,
            colorViews: ArrayList<TextView>,
            presets: List<ReaderColorPresets.ColorPreset>,
            text: String,
            checked: Boolean,
            onChanged: (Boolean) -> NovelReaderSettings
        ) {
            val box = CheckBox(fragment.requireContext())
            box.text = text
            box.textSize = 14f
            box.setTextColor(fragment.getSecondaryTextColor())
            box.isChecked = checked
            box.setOnCheckedChangeListener(
                PresetSwitchListener(
                    onChanged, settingsRef, fragment, fontSizeView, lineSpacingView, brightnessView,
                    modeViews, colorViews, presets
                )
            )
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = fragment.dp(4)
            container.addView(box, params)
        }

        @JvmStatic
        fun applySettingsSelection(
            settingsRef: Ref.ObjectRef<NovelReaderSettings>,
            fragment: NovelPlayerFragment,
            fontSizeView: TextView,
            lineSpacingView: TextView,
            brightnessView: TextView,
            modeViews: List<TextView>,
            colorViews: List<TextView>,
            presets: List<ReaderColorPresets.ColorPreset>,
            settings: NovelReaderSettings
        ) {
            settingsRef.element = settings
            fragment.applySettings(settings, true)
            fontSizeView.text = fragment.getString(2131953623, settings.fontSize.toInt())
            lineSpacingView.text = fragment.getString(2131953624, (settings.lineSpacing * 100).toInt())
            val brightness = settings.brightness.takeIf { it >= 0 }
            brightnessView.text = fragment.getString(2131953622, brightness ?: 127)
            for (view in modeViews) {
                val mode = view.tag as? ReadMode ?: continue
                val selected = mode == settings.pageMode
                view.background = fragment.createBorderBackground(selected)
                view.setTextColor(
                    if (selected) ContextCompat.getColor(fragment.requireContext(), 2131100872)
                    else fragment.getSecondaryTextColor()
                )
            }
            colorViews.forEachIndexed { index, view ->
                view.background = fragment.createOptionBackground(presets[index].backgroundColor, index == settings.colorPosition)
            }
        }

        @JvmStatic
        fun roundedBackground(color: Int, radius: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.setColor(color)
            drawable.cornerRadius = radius.toFloat()
            return drawable
        }

        /** Scrolls the catalog list to the current chapter; nothing scrolls while it is filtered out. */
        @JvmStatic
        fun scrollCatalog(catalogAdapter: Ref.ObjectRef<*>, recyclerView: Ref.ObjectRef<*>) {
            val adapter = catalogAdapter.element as NovelPlayerFragment.CatalogAdapter
            val position = adapter.indices.indexOf(adapter.currentIndex)
            if (position >= 0) {
                (recyclerView.element as RecyclerView).scrollToPosition(position)
            }
        }

        /**
         * The catalog's chapter indices for its toggles (ToggleOrderAction, ToggleCachedOnlyAction),
         * as the chapter dialog filters them: only cached chapters while [cachedOnly] is set, newest
         * first while [reversed] is set.
         */
        @JvmStatic
        fun filterChapterIndices(state: NovelPlayerState, reversed: Ref.BooleanRef, cachedOnly: Ref.BooleanRef): List<Int> {
            val indices = ArrayList<Int>()
            for (index in state.chapters.indices) {
                val chapterId = state.chapters.getOrNull(index)?.chapterId
                if (cachedOnly.element) {
                    if (chapterId == null || !state.cachedChapterIds.contains(chapterId)) continue
                }
                indices.add(index)
            }
            return if (reversed.element) indices.asReversed() else indices
        }

        /** The catalog's re-scroll after a refresh (RefreshCatalogAction), as [scrollCatalog]. */
        @JvmStatic
        fun scrollToCurrentChapter(catalogAdapter: Ref.ObjectRef<*>, recyclerView: Ref.ObjectRef<*>) =
            scrollCatalog(catalogAdapter, recyclerView)
    }

    /** A posted layout pass is pending; the pass clears it when it has run. */
    var isBusy = false

    /** The page shows its views and has its data. */
    fun isPageActive(): Boolean = isViewReady()

    /** The reader's view model. */
    fun requirePlayerViewModel(): NovelPlayerViewModel = viewModel

    /** The chapter the pager shows, as [getPagerPosition]. */
    fun currentPosition(): Int = getPagerPosition()

    /** Shows [state] for the chapter at [position]: its title and the reading progress. */
    fun render(state: NovelPlayerState, position: Int) {
        // A negative position leaves the title unchanged. The progress indicator is refreshed from
        // the pager or the state either way.
        if (position >= 0) updateTitle(state, position)
        refreshProgressIndicator()
    }

    /** Opens the chapter at [index] picked in the chapter dialog, as [moveToChapter]. */
    fun jumpToChapter(index: Int) = moveToChapter(index)

    /**
     * Opens the same chapter list as the catalog button.
     */
    fun openCatalog() = showChapterList()

    /** Shows the reader's controls for true and hides them for false (HidePanelAction's hide). */
    fun showPanel(show: Boolean) {
        // Only calls toggleControls when the current visibility differs, so asking for the state
        // that is already shown does nothing.
        if (show != isControlsVisible()) toggleControls()
    }

    /**
     * The settings dialog's reset button (PlayingDialogClickListener type 1): the reader goes back
     * to the default settings; [persist] tells whether they are also stored.
     */
    fun updatePlayState(persist: Boolean) {
        // NovelReaderSettings' default values go through applySettings, so the tablet
        // normalisation also applies to them.
        applySettings(NovelReaderSettings(), persist)
    }

    /** Leaves the info page (the pager's leading page) for the first chapter page after it. */
    fun hideInfoPanel() {
        // Moves on only from the info page and only when a chapter page follows. The animated move
        // then fires onPageSelected for position 1.
        if (::pagerAdapter.isInitialized && pagerAdapter.hasLeadingPlaceholder && viewBinding.pager.currentItem == 0 &&
            pagerAdapter.itemCount > 1
        ) {
            viewBinding.pager.setCurrentItem(1, true)
        }
    }

    /**
     * The same index rules as getCurrentChapterIndex: the pager first, then the state, then 0.
     */
    fun getChapterIndex(): Int = getCurrentChapterIndex()

    /** Opens the chapter at [index] (clamped to the chapter list). */
    fun setChapterIndex(index: Int) = moveToChapter(index)

    /** The info page's comment entry: the comment popup. */
    fun onInfoClicked() = showCommentPopup()

    /** Whether the app's player is playing; moving to another chapter then plays that one. */
    fun isPlaying(): Boolean =
        com.fenlator.service.PlayerHolder.obtainPlayer(com.fenlator.storage.db.MusicDatabase.getInstance(requireContext()))
            .playState.value == com.fenlator.service.PlaybackState.Playing

    /** Plays the chapter the reader is on. */
    fun playCurrent() = PlayCurrentChapterAction(this).invoke()

    /** Plays the chapter the reader is on (the listen button's play). */
    fun play() = playCurrent()
}

/** The reader page that hosts the info page (NovelPlayerInfoFragment) as its leading page. */
typealias WaquV2NovelPlayerHostFragment = NovelPlayerFragment
