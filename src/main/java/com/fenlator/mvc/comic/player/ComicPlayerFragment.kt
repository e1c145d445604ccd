/*
 * Runs a comic reader inside a vertical ViewPager2, backed by the StateFlow of
 * ComicPlayerViewModel. Pager position 0 shows the book's title and is not a chapter, and position
 * p ≥ 1 shows chapter p − 1. onLazyCreate reads the persisted preferences into a
 * ComicReaderSettings and wires the controls. It then either reuses a state already loaded for the
 * same businessId or resets the request and starts a load. applySettings writes settings back to
 * the preferences and pushes them to the window, the open chapter fragment, auto-scroll and a
 * 15-second clock ticker. Reading progress is recorded when the chapter changes and in onPause,
 * and offline-cache coroutines report back through callbacks that show toasts or dialogs.
 */
package com.fenlator.mvc.comic.player

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenlator.R
import com.fenlator.common.BaseFragment2
import com.fenlator.common.popup.GoldCoinBuyPopup
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.databinding.FragmentComicPlayerBinding
import com.fenlator.mvc.account.service.AccountServiceEntryPoint
import com.fenlator.mvc.activity.ActivityPopupHelper
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.offline.OfflineGuideHelper
import com.fenlator.ui.popup.PopupFactory
import com.fenlator.widget.view.MenuBarView
import com.lxj.xpopup.core.BasePopupView
import dagger.hilt.android.EntryPointAccessors
import adapter.ClickHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listeners.MenuClickDispatcher
import prefs.ComicSettings
import top.lanrolia.common.ext.viewBindings
import top.lanrolia.common.widget.TitleLayout
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import com.blankj.utilcode.util.ToastUtils

/**
 * The pager holds one extra page in front of the chapters, so pager position = chapter index + 1
 * everywhere (jumpToChapter adds 1, pageChangeCallback subtracts 1).
 */
class ComicPlayerFragment : BaseFragment2() {
    val binding by viewBindings<FragmentComicPlayerBinding>()
    val viewModel by viewModels<ComicPlayerViewModel>()
    /**
     * Last settings applied. applySettings replaces it as a whole, and the auto-scroll loop
     * rereads it on every tick, so speed changes take effect without restarting the job.
     */
    var readerSettings: ComicReaderSettings = ComicReaderSettings()
    /**
     * Main-thread handler that runs clockTicker and hideProgressHintTask; both are removed from it
     * in onDestroyView.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Progress part of the status capsule, written by refreshStatusText and appended after the
     * clock and battery text by refreshClockAndBattery.
     */
    var statusText: String = ""
    /**
     * Reposts itself every 15 s once started. hasClockPosted keeps applySettings from posting it a
     * second time, which would run two chains and refresh twice as often.
     */
    val clockTicker = object : Runnable {
        override fun run() {
            refreshClockAndBattery()
            mainHandler.postDelayed(this, 15_000)
        }
    }
    /**
     * Hides the page preview; showHintBar(false) posts it with a 1.5 s delay.
     */
    val hideProgressHintTask = Runnable { showHintBar(true) }
    /**
     * Registered as the root's unhandled-key listener in onLazyCreate and removed again in
     * onDestroyView.
     */
    val systemUiListener = ComicKeyListener(this)
    /**
     * Turns the selected pager position into a chapter index for the view model and the chapter
     * pager.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // jumpToChapter raises this flag before moving the pager, so a selection made from
            // code is dropped here and does not record progress a second time.
            if (pageSelectionIgnored) {
                return
            }
            // Position 0 shows the book name and a chapter counter. For example, currentIndex 2 of
            // 10 chapters gives "3/10"; currentIndex −1 gives current 0 and so "-/-".
            if (position == 0) {
                binding.viewPager.isUserInputEnabled = true
                val state = viewModel.state.value
                val title = state.homeInfo?.getBusinessName()
                    ?: getString(R.string.systemContent)
                titleLayout?.setTitleText(title)
                val current = state.currentIndex + 1
                val total = state.chapters.size
                binding.pageIndicatorText.text =
                    if (current > 0 && total > 0) "$current/$total" else "-/-"
                binding.pageSeekBar.visibility = View.GONE
                showHintBar(true)
                return
            }
            // With 5 chapters only positions 1..5 pass. Progress is recorded first because
            // recordReadingProgress reads currentChapterId from the state, which still names the
            // chapter being left.
            if (position >= 1 && position < viewModel.state.value.chapters.size + 1) {
                recordReadingProgress()
                val index = position - 1
                viewModel.setCurrentChapterIndex(index)
                val chapterId = viewModel.state.value.chapters.getOrNull(index)?.getChapterId()
                if (chapterId != null) {
                    chapterPager?.onChapterSelected(chapterId)
                }
            }
        }
    }
    /**
     * Coroutine of the auto-scroll loop; null or cancelled while auto-scroll is off.
     */
    var autoScrollJob: Job? = null
    var autoScrollPaused: Boolean = false
    /**
     * Wall-clock millis before which the auto-scroll loop skips its step; markUserScrolled sets it
     * 900 ms ahead.
     */
    var autoScrollResumeTime: Long = 0L
    var titleRightIcon: ImageView? = null
    var chapterPager: ChapterPagerAdapter? = null
    /**
     * Requested orientation captured before the first override; onDestroyView puts it back and
     * clears it.
     */
    var savedOrientation: Int? = null
    var hasClockPosted: Boolean = false
    /**
     * Window brightness captured before the first override; restoreScreenBrightness writes it back
     * and resets it to null so the next override captures it again.
     */
    var savedBrightness: Float? = null
    var preferOffline: Boolean = false
    /**
     * Raised only while updatePageIndicator sets the seek bar's max and progress from code.
     */
    @JvmField
    var suppressSeekEvents: Boolean = false

    /** Whether the reader is in front (between onResume and onPause); chapter selections posted to it run only then. */
    class ReaderStatus {
        @JvmField
        var active: Boolean = false
    }

    /**
     * Set true in onResume and false at the start of onPause.
     */
    @JvmField
    val status = ReaderStatus()
    var pageSelectionIgnored: Boolean = false
    var menuVisibleFlag: Boolean = false
    var lastOpenedChapterId: Long? = null
    var pendingChapterId: Long? = null
    var pendingOfflineToastChapterId: Long? = null
    var pendingBusinessId: Long? = null
    var pendingFollowState: Boolean? = null
    var showPendingMessage: Boolean = false
    /**
     * Chapter for which the member popup was last offered; a non-forced offer skips that chapter
     * until selectChapter clears it.
     */
    var lastPopupChapterId: Long? = null
    /**
     * The member popup on screen; while non-null showMemberBuyDialog opens no other.
     */
    var memberPopup: MemberBuyPopup? = null
    /**
     * Chapter, index and page to return to, filled by rememberChapterPosition and selectChapter.
     */
    var lastPosition: ComicUnlockRestorePosition? = null
    var cachedChapterId: Long? = null
    var lastTickTime: Long = 0L
    /**
     * Start of the current reading session, set in onResume; onPause turns it into reading time
     * and resets it to 0, which means no open session.
     */
    var readingStartTime: Long = 0L

    /**
     * Looked up by tag on every access, so it is null whenever no view with that tag is in the
     * layout.
     */
    @get:JvmName("getComicTitleLayout")
    val titleLayout: TitleLayout?
        get() = binding.root.findViewWithTag<TitleLayout>("comicTitleLayout")

    override fun createContentView(): View? {
        return binding.root
    }

    override fun onLazyCreate() {
        super.onLazyCreate()
        // Stored values outside 1..16 are clamped; e.g. a stored 40 becomes 16, a missing value 6.
        val preloadCount = ComicSettings.prefs.getInt("comicPreloadCount", 6).coerceIn(1, 16)
        // Enums are stored by ordinal. An ordinal outside the enum falls back to the default
        // shown, e.g. a stored 9 gives WEBTOON.
        val readingMode = ReadingMode.values().getOrElse(
            ComicSettings.prefs.getInt(
                "comicReadingMode",
                0
            )
        ) { ReadingMode.WEBTOON }
        val bookSpreadsMode = BookSpreadsMode.values().getOrElse(
            ComicSettings.prefs.getInt(
                "comicBookSpreadsMode",
                2
            )
        ) { BookSpreadsMode.AUTO }
        val tapZone = TapZone2.values().getOrElse(
            ComicSettings.prefs.getInt(
                "comicTapZone",
                0
            )
        ) { TapZone2.SIDES }
        val screenOrientation = Orientation.values().getOrElse(
            ComicSettings.prefs.getInt(
                "comicScreenOrientation",
                0
            )
        ) { Orientation.SYSTEM }
        val volumeKeyNavigation = ComicSettings.prefs.getBoolean("comicVolumeKey", true)
        val keepScreenOn = ComicSettings.prefs.getBoolean("comicKeepScreenOn", true)
        val statusBarCapsuleEnabled = ComicSettings.prefs.getBoolean("comicStatusBarCapsule", true)
        val secureScreenEnabled = ComicSettings.prefs.getBoolean("comicSecureScreen", false)
        val brightness = ComicSettings.prefs.getInt("comicBrightness", -1)
        val eyeCareEnabled = ComicSettings.prefs.getBoolean("comicEyeCare", false)
        val eyeCareDarkness = ComicSettings.prefs.getInt("comicEyeCareDarkness", 24).coerceIn(0, 72)
        val magnifierEnabled = ComicSettings.prefs.getBoolean("comicMagnifier", true)
        val autoScrollEnabled = ComicSettings.prefs.getBoolean("comicAutoScroll", false)
        val autoScrollSpeed =
            ComicSettings.prefs.getInt("comicAutoScrollSpeed", 4).coerceIn(1, 10)
        val autoNextChapter = ComicSettings.prefs.getBoolean("comicAutoNextChapter", false)
        readerSettings = ComicReaderSettings(
            preloadCount = preloadCount,
            readingMode = readingMode,
            bookSpreadsMode = bookSpreadsMode,
            tapZoneLayout = tapZone,
            screenOrientation = screenOrientation,
            volumeKeyNavigation = volumeKeyNavigation,
            keepScreenOn = keepScreenOn,
            statusBarCapsuleEnabled = statusBarCapsuleEnabled,
            secureScreenEnabled = secureScreenEnabled,
            brightness = brightness,
            eyeCareEnabled = eyeCareEnabled,
            eyeCareDarkness = eyeCareDarkness,
            magnifierEnabled = magnifierEnabled,
            autoScrollEnabled = autoScrollEnabled,
            autoScrollSpeed = autoScrollSpeed,
            autoNextChapter = autoNextChapter
        )
        // Enters full screen before the pager is set up.
        hideSystemUi()
        val args = intentArgs()
        // "businessId" wins and "id" is the fallback; with neither, the id is 0 and the state gets
        // an error further down instead of a load.
        val businessId = args.getLongExtra("businessId", args.getLongExtra("id", 0L))
        val businessType = args.getIntExtra("businessType", 3)
        // A chapterId of 0 or below is treated as no requested chapter.
        val chapterId = args.getLongExtra("chapterId", 0L).takeIf { it > 0L }
        val chapterIndex = args.getIntExtra("chapterIndex", -1)
        val offline = args.getBooleanExtra("preferOffline", false)
        preferOffline = offline
        // The browse history is reported only online and only with a valid id.
        if (!offline && businessId > 0L) {
            lifecycleScope.launch { reportBrowseHistory(businessId, businessType) }
        }
        // Chapters are stacked vertically; offscreenPageLimit 1 keeps one neighbouring page on
        // each side alive.
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(this.pageChangeCallback)
        binding.nextChapterButton.setOnClickListener(com.fenlator.ai.companion.ClickDispatcher(12, this))
        binding.prevChapterButton.setOnClickListener(ComicPlayerToggleClickListener(this, 2))
        binding.catalogButton.setOnClickListener(ComicPlayerCatalogClickListener(this, 1))
        binding.cacheButton.setOnClickListener(ComicClickListener(this, 1))
        binding.settingsButton.setOnClickListener(ClickHandler(10, this))
        // The menu icon exists only when the title layout is found; the following calls are
        // skipped otherwise.
        titleRightIcon = titleLayout?.addImageMenu(R.drawable.ic_fire_menu, false, false)
        titleRightIcon?.contentDescription = getString(R.string.comic_menu_title)
        titleRightIcon?.setOnClickListener(ComicPlayerToggleClickListener(this, 1))
        binding.moreButton.setOnClickListener(MenuClickDispatcher(15, this))
        binding.pageIndicatorText.setOnClickListener(ComicPlayerPageClickListener(this, 0))
        binding.autoScrollToggleButton.setOnClickListener(ComicPlayerToggleClickListener(this, 0))
        binding.autoScrollSlowerButton.setOnClickListener(ComicPlayerCatalogClickListener(this, 0))
        binding.autoScrollFasterButton.setOnClickListener(ComicClickListener(this, 0))
        binding.autoScrollCloseButton.setOnClickListener(ComicPlayerPageClickListener(this, 1))
        binding.pageSeekBar.setOnSeekBarChangeListener(
            ProgressSeekListener(this)
        )
        binding.pageSeekBar.setOnTouchListener(SeekBarTouchListener(this))
        binding.pageSeekBar.setOnClickListener(ComicPlayerPageClickListener(this, 2))
        binding.placeholderBar.visibility = View.GONE

        // The root keeps focus so that unhandled key events reach the listener
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        ViewCompat.addOnUnhandledKeyEventListener(binding.root, systemUiListener)
        // The controls-panel task is posted so that it runs after the panel has been laid out, and
        // only when the fragment has a view.
        val parent = view
        if (parent != null) {
            val controls = binding.controlsPanel
            controls.post(ControlsPanelTask(this, parent, controls))
        }

        // Applying the loaded settings writes them back clamped, sets the window flags and starts
        // the clock and auto-scroll if enabled.
        applySettings(readerSettings)
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectUiStateCoroutine() }
        val vm = viewModel
        vm.preferOffline = offline
        val mutableState = vm.mutableState
        // No valid book id: only an error is published, and no load starts.
        if (businessId <= 0L) {
            mutableState.update { it.copy(error = "invalid businessId") }
            return
        }
        val current = mutableState.value
        // Same book with chapters already loaded, as when the view is recreated over a kept view
        // model. resolveRequiredIndex picks from the requested id, the index and the last played
        // chapter; a negative result or the current index changes nothing.
        if (current.businessId == businessId) {
            val chapters = current.chapters
            if (chapters.isNotEmpty()) {
                val lastOpenId = current.homeInfo?.getLastPlayedChapterVo()?.getLastPlayedChapterId()
                val requestedIndex = vm.resolveRequiredIndex(chapters, chapterId, chapterIndex, lastOpenId)
                if (requestedIndex >= 0 && requestedIndex != current.currentIndex) {
                    vm.setCurrentChapterIndex(requestedIndex)
                }
                return
            }
        }
        // For a new book the request fields are reset and loading is set before the load starts,
        // so the UI shows loading at once.
        mutableState.update {
            it.copy(
                businessType = businessType,
                businessId = businessId,
                currentChapterIndex = chapterIndex,
                currentChapterId = chapterId,
                loading = true,
                error = null
            )
        }
        // The load runs in the view model's scope, so it continues across a recreated view.
        vm.viewModelScope.launch { vm.load(chapterId, chapterIndex, offline, chapterId) }
    }

    /**
     * Counts only chapters whose offline cache is completed; caches in progress are not counted.
     */
    fun getCachedChapterCount(): Int {
        return viewModel.state.value.offlineCacheByChapter.values.count { it.completed }
    }

    fun updateAutoScrollUi() {
        // The auto-scroll panel shows only in WEBTOON mode with auto-scroll on and the controls
        // panel hidden.
        val visible = readerSettings.autoScrollEnabled &&
            readerSettings.readingMode == ReadingMode.WEBTOON &&
            binding.controlsPanel.visibility != View.VISIBLE
        binding.autoScrollPanel.visibility =
            if (visible) View.VISIBLE else View.GONE
        if (!visible) return
        binding.autoScrollToggleButton.text =
            getString(if (autoScrollPaused) 2131951892 else 2131951891)
        binding.autoScrollSpeedText.text = getString(
            R.string.comicPlayerAutoScrollSpeedValue,
            readerSettings.autoScrollSpeed
        )
        // Speed runs 1..10. At a limit the matching button is disabled and faded to 0.35 alpha;
        // e.g. at speed 1 only the faster button works.
        val decrementEnabled = readerSettings.autoScrollSpeed > 1
        val incrementEnabled = readerSettings.autoScrollSpeed < 10
        binding.autoScrollSlowerButton.isEnabled = decrementEnabled
        binding.autoScrollSlowerButton.alpha = if (decrementEnabled) 1.0f else 0.35f
        binding.autoScrollFasterButton.isEnabled = incrementEnabled
        binding.autoScrollFasterButton.alpha = if (incrementEnabled) 1.0f else 0.35f
    }

    fun updatePageIndicator(index: Int, max: Int) {
        // max is the page count, with 0 or less read as 1. For example, index 7 with max 5 gives
        // safeIndex 4, text page 5 of 5, seek bar max 4 and progress 4.
        val total = if (max < 1) 1 else max
        val safeMax = total - 1
        val safeIndex = index.coerceIn(0, safeMax)
        val progress = safeIndex
        binding.pageIndicatorText.text = getString(
            R.string.comic_control_page,
            safeIndex + 1,
            total
        )
        // The flag brackets the programmatic seek bar changes below.
        suppressSeekEvents = true
        binding.pageSeekBar.setMax(if (safeMax < 0) 0 else safeMax)
        binding.pageSeekBar.setProgress(progress)
        // A single-page chapter gets a disabled seek bar.
        binding.pageSeekBar.setEnabled(total > 1)
        binding.pageSeekBar.visibility = View.VISIBLE
        suppressSeekEvents = false
        // The capsule text is derived from the indicator text just set, so it is refreshed last.
        refreshStatusText(viewModel.state.value)
    }

    fun refreshStatusText(state: ComicPlayerState) {
        // Reuses the page indicator's text. Content from the offline cache, or a chapter with a
        // completed cache, is wrapped in the offline progress format; a blank indicator clears the
        // text.
        val progress = binding.pageIndicatorText.text?.toString().orEmpty()
        val currentChapterId = state.currentChapterId
        val content = currentChapterId?.let { state.contentByChapter[it] }
        val isOfflineContent = content?.fromOfflineCache == true ||
            currentChapterId?.let { state.offlineCacheByChapter[it]?.completed == true } == true
        val text = if (progress.isBlank()) {
            ""
        } else if (isOfflineContent) {
            getString(R.string.comic_status_progress, progress)
        } else {
            progress
        }
        statusText = text
        refreshClockAndBattery()
        updateStatusVisibility()
    }

    fun refreshClockAndBattery() {
        // Clock is local HH:mm. Battery comes from BatteryManager's capacity property when that
        // lies in 0..100.
        val calendar = Calendar.getInstance()
        val clock = String.format(
            "%02d:%02d",
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE)
        )
        val battery = (requireContext().getSystemService(
            Context.BATTERY_SERVICE
        ) as? BatteryManager)?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)?.takeIf { it in 0..100 }
            ?: run {
                // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the
                // last battery broadcast without registering anything.
                val intent = requireContext().registerReceiver(
                    null,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                )
                val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
                val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
                // Level is scaled to a percent, e.g. level 45 of scale 50 gives 90; without usable
                // values the result is −1.
                if (level >= 0 && scale > 0) {
                    ((level * 100) / scale).coerceIn(0, 100)
                } else {
                    -1
                }
            }
        // At −1 only the clock is shown.
        val left = if (battery >= 0) {
            "$clock  $battery%"
        } else {
            clock
        }
        // Blank parts are dropped and the rest are joined with two spaces, e.g. "09:05  80%
        // 3/20".
        val statusLine = listOf(left, statusText)
            .filter { it.isNotBlank() }
            .joinToString(separator = "  ")
        binding.statusCapsuleText.text = statusLine
        updateStatusVisibility()
    }

    fun updateStatusVisibility() {
        // The capsule shows only when it is enabled, the controls panel is hidden and the text is
        // not blank.
        binding.statusCapsuleText.visibility =
            if (readerSettings.statusBarCapsuleEnabled &&
                binding.controlsPanel.visibility != View.VISIBLE &&
                binding.statusCapsuleText.text.isNullOrBlank().not()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Computes a read percentage for the current chapter, stores the page locally and reports the
     * history in the background; with no current chapter it does nothing.
     */
    fun recordReadingProgress() {
        val state = viewModel.state.value
        val currentChapterId = state.currentChapterId ?: return
        val content = state.contentByChapter[currentChapterId]
        // Page count prefers totalPages when positive, then the loaded page list, then 0.
        val pageCount = content?.totalPages?.takeIf { it > 0 } ?: content?.pages?.size ?: 0
        var percent = 100.0f
        val progressByChapter = state.progressByChapter
        // Multi-page chapter: percent of the last page index. For example, page 4 of 9 pages gives
        // 4 × 100 / 8 = 50%. A saved page wins over the live fragment's page.
        if (pageCount > 1) {
            val savedPage =
                progressByChapter[currentChapterId] ?: (getCurrentFragment()?.currentPageIndex() ?: 0)
            val lastPage = pageCount - 1
            percent = (savedPage.coerceIn(0, lastPage) * 100.0f / lastPage).coerceIn(0.0f, 100.0f)
        } else {
            val totalChapters = state.chapters.size
            if (totalChapters <= 0) return
            val chapterIndex = state.currentIndex
            if (chapterIndex < 0) return
            if (totalChapters != 1) {
                percent = (chapterIndex * 100.0f / (totalChapters - 1)).coerceIn(0.0f, 100.0f)
            }
        }
        val index =
            progressByChapter[currentChapterId] ?: (getCurrentFragment()?.currentPageIndex() ?: 0)
        // The local page store is written only for multi-page chapters, but the report below is
        // sent either way.
        if (pageCount > 1) {
            ComicProgressStore.saveProgress(state.businessId, currentChapterId, index, percent)
        }
        // The state is reread, and the report runs in the view model's shared background scope so
        // that it can finish after the fragment pauses.
        val latest = viewModel.mutableState.value
        if (latest.businessId > 0L) {
            ComicPlayerViewModel.backgroundScope.launch(
                block = { reportReadHistoryCoroutine(viewModel, latest, currentChapterId, percent) }
            )
        }
    }

    fun restoreScreenBrightness() {
        val window = activity?.window ?: return
        // Without a captured value it falls back to BRIGHTNESS_OVERRIDE_NONE, which hands
        // brightness back to the system.
        val brightness = savedBrightness ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        val attr = window.attributes
        attr.screenBrightness = brightness
        window.attributes = attr
        savedBrightness = null
    }

    /**
     * Moves the open chapter one scroll step along its axis. At its end, or with no chapter
     * fragment, it moves to the next chapter, skipping chapters that are not available offline.
     */
    fun scrollForward() {
        val fragment = getCurrentFragment()
        if (fragment != null) {
            val reader = fragment.readerController
            if (!reader.isAtEnd()) {
                if (reader.isHorizontal()) {
                    reader.recyclerView.smoothScrollBy(reader.scrollStep(), 0)
                } else {
                    reader.recyclerView.smoothScrollBy(0, reader.scrollStep())
                }
                (fragment.parentFragment as? ComicPlayerFragment)?.markUserScrolled()
                return
            }
        }
        navigateToChapter(viewModel.state.value.currentIndex + 1, true)
    }

    /**
     * Scrolls back one step unless the chapter is already at offset 0. From there it goes to the
     * previous chapter; navigateToChapter clamps, so at index 0 it stays on the first chapter.
     */
    fun scrollBackward() {
        val fragment = getCurrentFragment()
        if (fragment != null) {
            val offset: Int
            val reader = fragment.readerController
            if (reader.isHorizontal()) {
                offset = reader.recyclerView.computeHorizontalScrollOffset()
            } else {
                offset = reader.recyclerView.computeVerticalScrollOffset()
            }
            if (offset != 0) {
                if (reader.isHorizontal()) {
                    reader.recyclerView.smoothScrollBy(-reader.scrollStep(), 0)
                } else {
                    reader.recyclerView.smoothScrollBy(0, -reader.scrollStep())
                }
                (fragment.parentFragment as? ComicPlayerFragment)?.markUserScrolled()
                return
            }
        }
        navigateToChapter(viewModel.state.value.currentIndex - 1, true)
    }

    fun startOrStopAutoScroll() {
        // Auto-scroll runs only when enabled, not paused, in WEBTOON mode and while the fragment
        // is at least STARTED.
        val shouldRun = readerSettings.autoScrollEnabled &&
            !autoScrollPaused &&
            readerSettings.readingMode == ReadingMode.WEBTOON &&
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        updateAutoScrollUi()
        if (!shouldRun) {
            autoScrollJob?.cancel()
            autoScrollJob = null
            return
        }
        // A running loop is kept, so repeated calls never start a second scroller.
        if (autoScrollJob?.isActive == true) {
            return
        }
        autoScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            // One step about every 16 ms. The step is speed × 1.35 rounded, at least 1: speed 4
            // gives 5 px and speed 10 gives 14 px per step.
            while (true) {
                delay(16)
                // Inside the 900 ms after a user scroll, or while disabled, the step is skipped
                // without the longer back-off.
                if (!readerSettings.autoScrollEnabled || System.currentTimeMillis() < autoScrollResumeTime) {
                    continue
                }
                val delta = (readerSettings.autoScrollSpeed * 1.35f).roundToInt().coerceAtLeast(1)
                val fragment = getCurrentFragment()
                // A step is made only when the chapter fragment has its content adapter and its
                // reader is not at the end.
                if (fragment != null && fragment.contentAdapter != null) {
                    val scroller = fragment.readerController
                    if (delta != 0 && (delta <= 0 || !scroller.isAtEnd())) {
                        val recyclerView = scroller.recyclerView
                        val offset = if (scroller.isHorizontal()) {
                            recyclerView.computeHorizontalScrollOffset()
                        } else {
                            recyclerView.computeVerticalScrollOffset()
                        }
                        // scrollBy moves without animation, so small steps at this rate look
                        // continuous.
                        if (delta >= 0 || offset != 0) {
                            if (scroller.isHorizontal()) {
                                recyclerView.scrollBy(delta, 0)
                            } else {
                                recyclerView.scrollBy(0, delta)
                            }
                            continue
                        }
                    }
                }
                // Nothing to scroll right now: back off before trying again
                delay(500)
            }
        }
    }

    /**
     * Moves the pager to the chapter itself and updates the view model at once, since the
     * page-change callback is told to ignore this selection.
     */
    fun jumpToChapter(index: Int, animated: Boolean) {
        pageSelectionIgnored = true
        // Chapter index + 1 because pager position 0 is not a chapter.
        binding.viewPager.setCurrentItem(index + 1, animated)
        viewModel.setCurrentChapterIndex(index)
        titleLayout?.setTitleText(
            viewModel.state.value.chapters.getOrNull(index)?.getChapterName().orEmpty()
        )
        binding.root.findViewById<MenuBarView>(2131364588)?.visibility = View.GONE
        // The follow-up task is posted so that it runs after the pager has handled the new item.
        binding.viewPager.post(
            ComicPlayerTask(this, index, 1)
        )
    }

    /**
     * Moves to the chapter of a restored reading position, then to its image once the chapter's
     * page exists.
     */
    fun applyUnlockScrollState(target: ComicUnlockRestoreTarget, position: ComicUnlockRestorePosition) {
        // The jump is not animated, and the page jump is posted, so the chapter's fragment exists
        // in fragmentsByChapterId before jumpToPage is called.
        jumpToChapter(target.chapterIndex, false)
        binding.viewPager.post {
            chapterPager?.fragmentsByChapterId?.get(position.chapterId)?.jumpToPage(target.imageIndex)
        }
    }

    fun hideSystemUi() {
        val window = activity?.window ?: return
        val decorView = window.decorView
        // Immersive full screen: hide status and navigation bars
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = decorView.systemUiVisibility or 0x1706
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decorView.windowInsetsController?.apply {
                hide(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    /**
     * Persists the settings and applies them to the window, the activity, the open chapter and the
     * timers. onLazyCreate and onResume call it, so it must be safe to repeat.
     */
    fun applySettings(settings: ComicReaderSettings) {
        readerSettings = settings
        // Values are clamped to the same ranges used when reading them back, so a save and reload
        // round trip is stable.
        ComicSettings.put(settings.preloadCount.coerceIn(1, 16), "comicPreloadCount")
        ComicSettings.put(settings.readingMode.ordinal, "comicReadingMode")
        ComicSettings.put(settings.bookSpreadsMode.ordinal, "comicBookSpreadsMode")
        ComicSettings.put(settings.tapZoneLayout.ordinal, "comicTapZone")
        ComicSettings.put(settings.screenOrientation.ordinal, "comicScreenOrientation")
        ComicSettings.put(settings.volumeKeyNavigation, "comicVolumeKey")
        ComicSettings.put(settings.keepScreenOn, "comicKeepScreenOn")
        ComicSettings.put(settings.statusBarCapsuleEnabled, "comicStatusBarCapsule")
        ComicSettings.put(settings.secureScreenEnabled, "comicSecureScreen")
        ComicSettings.put(settings.brightness, "comicBrightness")
        ComicSettings.put(settings.eyeCareEnabled, "comicEyeCare")
        ComicSettings.put(settings.eyeCareDarkness.coerceIn(0, 72), "comicEyeCareDarkness")
        ComicSettings.put(settings.magnifierEnabled, "comicMagnifier")
        ComicSettings.put(settings.autoScrollEnabled, "comicAutoScroll")
        ComicSettings.put(settings.autoScrollSpeed.coerceIn(1, 10), "comicAutoScrollSpeed")
        ComicSettings.put(settings.autoNextChapter, "comicAutoNextChapter")

        // Turning auto-scroll off clears the pause, so turning it on again starts scrolling right
        // away.
        if (!settings.autoScrollEnabled) {
            autoScrollPaused = false
        }

        if (settings.keepScreenOn) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (settings.secureScreenEnabled) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        activity?.window?.let { windowRef ->
            if (savedBrightness == null) {
                savedBrightness = windowRef.attributes.screenBrightness
            }
            // A stored value 0..255 becomes a window fraction, with 0 raised to 1: 128 gives about
            // 0.50, and 0 gives about 0.004 rather than black. −1 hands control back through
            // restoreScreenBrightness.
            if (settings.brightness >= 0) {
                val attr = windowRef.attributes
                attr.screenBrightness = settings.brightness.coerceIn(1, 255) / 255.0f
                windowRef.attributes = attr
            } else {
                restoreScreenBrightness()
            }
        }
        // Darkness is a percent of full alpha capped at 72: 24 gives 24 × 255 / 100 = 61, and 72
        // gives 183. The overlay is hidden at alpha 0.
        val eyeAlpha = if (settings.eyeCareEnabled) {
            settings.eyeCareDarkness.coerceIn(0, 72) * 255 / 100
        } else {
            0
        }
        binding.eyeCareOverlay.setBackgroundColor(Color.argb(eyeAlpha, 0, 0, 0))
        binding.eyeCareOverlay.visibility = if (eyeAlpha > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateStatusVisibility()
        // The activity's own orientation is captured once; ordinal 0 returns to it, and the others
        // force sensor portrait or sensor landscape.
        activity?.let { activityRef ->
            if (savedOrientation == null) {
                savedOrientation = activityRef.requestedOrientation
            }
            activityRef.requestedOrientation = when (settings.screenOrientation.ordinal) {
                0 -> savedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                1 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                2 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Only the chapter fragment for the current chapter receives the new settings here.
        getCurrentFragment()?.applyReaderSettings(settings)

        updateAutoScrollUi()
        startOrStopAutoScroll()
        // The ticker is started once, and only while a view exists; turning the capsule off stops
        // it.
        if (settings.statusBarCapsuleEnabled) {
            if (!hasClockPosted && view != null) {
                hasClockPosted = true
                mainHandler.post(clockTicker)
            }
        } else {
            hasClockPosted = false
            mainHandler.removeCallbacks(clockTicker)
        }
    }

    /**
     * No purchase is offered when there is no content state yet, when the chapter is unlocked,
     * when it came from the offline cache, or when its
     * offline cache is complete.
     */
    fun canBuyChapter(
        state: ComicPlayerState,
        chapterId: Long,
        chapter: ComicChapterContentState?
    ): Boolean {
        if (chapter == null || chapter.unlocked) return false
        if (chapter.fromOfflineCache) return false
        // A chapter with no cache entry counts as purchasable.
        return state.offlineCacheByChapter[chapterId]?.completed != true
    }

    /**
     * Records where to come back after an unlock. The index falls back to currentIndex when the id
     * is not in the list, and the page comes from saved progress, then the live fragment, then 0.
     */
    fun rememberChapterPosition(state: ComicPlayerState, chapterId: Long) {
        val chapterIndex =
            state.chapters.indexOfFirst { it.getChapterId() == chapterId }.takeIf { it >= 0 } ?: state.currentIndex
        val page =
            state.progressByChapter[chapterId] ?: chapterPager?.fragments?.get(chapterId)?.currentPageIndex() ?: 0
        // An existing position for the same chapter is kept, so a page saved earlier for that
        // chapter is not overwritten.
        if (lastPosition?.chapterId != chapterId) {
            lastPosition =
                ComicUnlockRestorePosition(
                    chapterIndex,
                    page,
                    chapterId
                )
        }
    }

    fun showGoldCoinBuyPopup(chapterId: Long) {
        val state = viewModel.state.value
        val context = requireContext()
        val chapterName = state.chapters.firstOrNull { it.getChapterId() == chapterId }?.getChapterName()
        val popup = GoldCoinBuyPopup(context, state.businessType, state.businessId, chapterId, chapterName)
        // The listener gets the state as it was when the popup opened.
        popup.setOnPopupClickListener(GoldCoinPopupClickListener(this, chapterId, state))
        // Popup options come from PopupFactory anchored at the title layout, then are made
        // focusable with a shadow.
        val popupInfo = PopupFactory.create(requireContext(), titleLayout, null).popupInfo
        popupInfo.focusable = true
        popupInfo.hasShadow = true
        popup.popupInfo = popupInfo
        popup.show()
    }

    /**
     * Offers the member purchase for the current chapter. Without force it is offered at most once
     * per chapter until selectChapter resets lastPopupChapterId; force skips that check but still
     * needs canBuyChapter.
     */
    fun showMemberBuyDialog(initialSelection: Int, force: Boolean) {
        val state = viewModel.state.value
        val currentChapterId = state.currentChapterId ?: return
        if (memberPopup != null) return
        val chapter = state.contentByChapter[currentChapterId]
        val shouldShow = if (force) {
            canBuyChapter(
                state,
                currentChapterId,
                chapter
            )
        } else {
            lastPopupChapterId != currentChapterId &&
                canBuyChapter(
                    state,
                    currentChapterId,
                    chapter
                )
        }
        if (!shouldShow) return
        // The position is saved before the popup opens, so that it can be restored after an
        // unlock.
        rememberChapterPosition(state, currentChapterId)
        lastPopupChapterId = currentChapterId
        val popup = MemberBuyPopup(requireContext(), viewModel.state.value.businessType)
        popup.setInitialSelection(initialSelection)
        memberPopup = popup
        popup.setOnPopupClickListener(
            PopupItemClickListener(
                this,
                currentChapterId
            )
        )
        // The dismiss callback clears memberPopup only while it still points at this popup, so a
        // newer popup is not forgotten.
        val popupInfo = PopupFactory.create(
            requireContext(),
            titleLayout
        ) { _: BasePopupView ->
            if (memberPopup === popup) memberPopup = null
        }.popupInfo
        popupInfo.focusable = true
        popup.popupInfo = popupInfo
        popup.show()
    }

    /**
     * A null index means the current chapter. The cache summary loads in the view model's scope;
     * an unresolvable id or a missing book gives a failed result with a message instead.
     */
    fun showChapterDownloadDialog(chapterIndex: Int?) {
        val chapterId = resolveChapterId(chapterIndex)
        if (chapterId == null) {
            ToastUtils.showShort(getString(R.string.comic_cache_chapter_unavailable))
            return
        }
        val vm = viewModel
        val onResult: (ComicOfflineCacheSummaryResult) -> Unit = { result ->
            showDialogResult(chapterIndex, result)
        }
        val state = vm.mutableState.value
        if (chapterId > 0L && state.businessId > 0L) {
            vm.viewModelScope.launch { OfflineCacheSummaryLoader(onResult, vm, state, chapterId)() }
        } else {
            onResult(
                ComicOfflineCacheSummaryResult(
                    success = false,
                    message = "invalid chapter"
                )
            )
        }
    }

    fun showDialogResult(
        chapterIndex: Int?,
        result: ComicOfflineCacheSummaryResult
    ) {
        // The result can arrive after the view is gone, and then it is dropped.
        if (view == null) return
        val summary = result.summary
        if (!result.success || summary == null) {
            ToastUtils.showShort(
                result.message?.takeIf { it.isNotBlank() }
                    ?: getString(2131951911)
            )
            return
        }
        val title = if (chapterIndex == null) {
            getString(2131951920)
        } else {
            val displayName = viewModel.state.value.chapters.getOrNull(chapterIndex)?.getChapterName()
                ?.takeIf { it.isNotBlank() }
                ?: getString(R.string.home_catalog_original_page, chapterIndex + 1)
            getString(2131951921, displayName)
        }
        val localCount = summary.localCount
        // Totals are raised to at least the local count. For example, total 0, completed 0 and
        // local 3 are shown as 3 of 3.
        val totalCount = maxOf(summary.totalCount, localCount)
        val completedCount = maxOf(summary.completedCount, localCount)
        val status = summary.status
        val hasDetails = !(status.isBlank() && totalCount <= 0)
        // With no task and neither a status nor a total, a short no-task message replaces the
        // details.
        val message = if (!summary.hasTask() && !hasDetails) {
            getString(2131951919)
        } else {
            val statusLabel = when {
                // COMPLETED with fewer completed than total gets its own label. WAITING_WIFI, and
                // PAUSED with pause reason waiting_wifi, share one label; any other unknown status
                // is shown as is, and a blank one as "-".
                status == "COMPLETED" && totalCount > 0 && completedCount < totalCount ->
                    getString(2131953222)
                status == "WAITING_WIFI" ||
                    status == "PAUSED" && summary.pauseReason == "waiting_wifi" ->
                    getString(2131953225)
                else -> when (status) {
                    "PAUSED" -> getString(2131953223)
                    "WAITING_WIFI" -> getString(2131953225)
                    "PENDING" -> getString(2131953224)
                    "DOWNLOADING" -> getString(2131953220)
                    "COMPLETED" -> getString(2131953219)
                    "FAILED" -> getString(2131953221)
                    else -> status.ifBlank { "-" }
                }
            }
            getString(
                2131951922,
                statusLabel,
                completedCount,
                totalCount,
                summary.failedCount,
                localCount,
                formatFileSize(summary.totalBytes)
            )
        }
        val builder = AlertDialog.Builder(
            requireContext()
        )
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(
                2131951901,
                DialogActionListener(this, chapterIndex, 0)
            )
            .setNegativeButton(R.string.comic_cache_cancel, null)
        // A completed task with everything done gets a different positive action from the other
        // cases.
        if (status == "COMPLETED" && summary.hasTask() &&
            (totalCount <= 0 || completedCount >= totalCount)
        ) {
            builder.setPositiveButton(
                2131951916,
                com.fenlator.ai.companion.DialogButtonListener(this, 2, chapterIndex)
            )
        } else {
            builder.setPositiveButton(
                2131951915,
                com.fenlator.customer.service.v3.SupportDialogListener(this, chapterIndex, 1)
            )
        }
        builder.show()
    }

    /**
     * The lease notice takes priority over every other outcome. Its callback repeats the download,
     * with automatic unlock confirmed.
     */
    fun showCacheResult(
        chapterIndex: Int?,
        summary: ComicChapterCacheResult
    ) {
        if (view == null) return
        // When the lease notice is needed, no result toast is shown.
        if (summary.needsLeaseNotice) {
            OfflineGuideHelper.showLeaseNoticeIfNeeded(
                binding.root,
                currentUserId(),
                summary.grantType.orEmpty()
            ) {
                downloadChapter(
                    chapterIndex,
                    true
                )
            }
            return
        }
        val completed = summary.count
        // A newly cached chapter also brings the offline guide; success without new caching shows
        // only a toast, and alreadyCached is checked only after success fails.
        if (summary.success && summary.newlyCached) {
            ToastUtils.showShort(
                getString(
                    2131951912,
                    completed
                )
            )
            OfflineGuideHelper.showGuide(
                binding.root,
                currentUserId()
            )
            return
        }
        if (summary.success) {
            ToastUtils.showShort(getString(R.string.comicPlayerDownloadSuccessToast, completed))
            return
        }
        if (summary.alreadyCached) {
            ToastUtils.showShort(getString(R.string.comicPlayerAlreadyOfflineToast))
            return
        }
        ToastUtils.showShort(
            summary.message?.takeIf { it.isNotBlank() }
                ?: getString(2131951911)
        )
    }

    fun showDownloadConfirm(chapterIds: ArrayList<Long>) {
        // An empty list shows a toast instead of the dialog.
        if (chapterIds.isEmpty()) {
            ToastUtils.showShort(getString(R.string.comicPlayerNoChapterToCache))
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle(2131951901)
            .setMessage(getString(R.string.comicPlayerConfirmCacheBody, chapterIds.size))
            .setNegativeButton(R.string.comic_cache_cancel, null)
            .setPositiveButton(
                2131951907,
                DialogClickListener(this, 0, chapterIds)
            )
            .show()
    }

    /**
     * Caches one chapter, or the current one when the index is null, after a local readability
     * check.
     */
    fun downloadChapter(chapterIndex: Int?, autoUnlockConfirmed: Boolean) {
        val chapterId = resolveChapterId(chapterIndex)
        if (chapterId == null) {
            ToastUtils.showShort(getString(R.string.comic_cache_chapter_unavailable))
            return
        }
        val state = viewModel.state.value
        val content = state.chapters.firstOrNull { it.getChapterId() == chapterId }
        val itemState = state.contentByChapter[chapterId]
        // Readable when the list entry does not forbid reading and any loaded content is unlocked.
        // A chapter missing from the list, or not yet loaded, passes.
        val isReadable = (content == null || content.isAllowRead() != false) &&
            (itemState == null || itemState.unlocked)
        if (!isReadable) {
            ToastUtils.showShort(getString(R.string.read_charge_content))
            return
        }
        // The hint toast is shown before the request starts; the outcome arrives later through
        // showCacheResult.
        ToastUtils.showShort(getString(R.string.download_hint))
        val vm = viewModel
        val onResult: (ComicChapterCacheResult) -> Unit = { result ->
            showCacheResult(chapterIndex, result)
        }
        val latest = vm.mutableState.value
        if (chapterId > 0L && latest.businessId > 0L) {
            vm.viewModelScope.launch {
                vm.cacheChapterCoroutine(latest, chapterId, autoUnlockConfirmed, onResult)
            }
        } else {
            onResult(
                ComicChapterCacheResult(
                    success = false,
                    message = "invalid chapter"
                )
            )
        }
    }

    fun downloadChapters(chapterIds: List<Long>, autoUnlockConfirmed: Boolean) {
        ToastUtils.showShort(getString(R.string.comic_cache_started, chapterIds.size))
        val vm = viewModel
        val onResult: (ComicChapterBatchCacheResult) -> Unit = { result ->
            showBatchResult(
                chapterIds,
                result
            )
        }
        val state = vm.mutableState.value
        // Ids are de-duplicated and non-positive ids dropped in first-seen order, e.g. [5, 5, 0,
        // 7] becomes [5, 7].
        val validChapterIds = chapterIds.distinct().filter { it > 0L }
        if (validChapterIds.isNotEmpty() && state.businessId > 0L) {
            vm.viewModelScope.launch {
                vm.cacheChaptersCoroutine(state, validChapterIds, autoUnlockConfirmed, onResult)
            }
        } else {
            onResult(
                ComicChapterBatchCacheResult(
                    success = false,
                    message = "invalid chapter"
                )
            )
        }
    }

    /**
     * Reports a batch cache outcome. The lease-notice retry passes the same id list again, with
     * automatic unlock confirmed.
     */
    fun showBatchResult(
        chapterIds: List<Long>,
        summary: ComicChapterBatchCacheResult
    ) {
        if (view == null) return
        if (summary.needsLeaseNotice) {
            OfflineGuideHelper.showLeaseNoticeIfNeeded(
                binding.root,
                currentUserId(),
                summary.grantType.orEmpty()
            ) {
                downloadChapters(chapterIds, true)
            }
        } else if (summary.success) {
            ToastUtils.showShort(
                getString(
                    2131951909,
                    summary.successCount,
                    summary.skippedCount,
                    summary.totalCount
                )
            )
            // The offline guide follows only when at least one chapter was cached.
            if (summary.successCount > 0) {
                OfflineGuideHelper.showGuide(
                    binding.root,
                    currentUserId()
                )
            }
        } else {
            // Without a message from the result, the failure toast is built from the success and
            // failure counts.
            ToastUtils.showShort(
                summary.message?.takeIf { it.isNotBlank() }
                    ?: getString(
                        R.string.home_catalog_batch_offline_failed,
                        summary.successCount,
                        summary.failedCount
                    )
            )
        }
    }

    fun currentUserId(): Long {
        // The account service is reached through a Hilt entry point on the application;
        // requireActivity throws when the fragment is detached.
        val application = requireActivity().application
        return EntryPointAccessors.fromApplication(application, AccountServiceEntryPoint::class.java)
            .accountService()
            .getUserId()
    }

    /**
     * Opens a chapter by id and forces its content to reload, keeping the reading page it should
     * return to.
     */
    fun selectChapter(chapterId: Long) {
        val state = viewModel.state.value
        rememberChapterPosition(state, chapterId)
        val resolvedIndex =
            state.chapters.indexOfFirst { it.getChapterId() == chapterId }.takeIf { it >= 0 } ?: state.currentIndex
        // The page comes from the remembered position for this chapter, then saved progress, then
        // the live fragment, then 0.
        val progress = lastPosition?.takeIf { it.chapterId == chapterId }?.page
            ?: state.progressByChapter[chapterId] ?: chapterPager?.fragments?.get(chapterId)?.currentPageIndex() ?: 0
        lastPosition = ComicUnlockRestorePosition(
            resolvedIndex,
            progress,
            chapterId
        )
        viewModel.setCurrentChapterAndPage(progress, chapterId)
        // Pending selection and popup markers are cleared, so the member popup may be offered
        // again for this chapter.
        pendingChapterId = null
        lastPopupChapterId = null
        val vm = viewModel
        val current = vm.mutableState.value
        if (current.businessId > 0L) {
            // The chapter's cached content is removed and loading is set before RefreshChapterTask
            // runs, so stale pages are not shown; this happens only for a valid book id.
            vm.mutableState.update {
                it.copy(
                    contentCache = it.contentCache - chapterId,
                    loading = true,
                    error = null
                )
            }
            vm.viewModelScope.launch(block = RefreshChapterTask(vm, chapterId, current))
        }
        lastOpenedChapterId = chapterId
    }

    fun setAutoScrollSpeed(speed: Int) {
        // Speed is clamped to 1..10, and an unchanged speed returns before anything is persisted
        // or reapplied.
        val safeSpeed = speed.coerceIn(1, 10)
        val settings = readerSettings
        if (safeSpeed == settings.autoScrollSpeed) return
        applySettings(settings.copy(autoScrollSpeed = safeSpeed))
    }

    /**
     * Each enum ordinal maps to one string resource; an ordinal outside the branches throws.
     */
    fun getOrientationLabel(orientation: Orientation): String = getString(
        when (orientation.ordinal) {
            0 -> 2131951967
            1 -> 2131951966
            2 -> 2131951965
            else -> throw NoWhenBranchMatchedException()
        }
    )

    fun getTapZoneLabel(tapZoneLayout: TapZone2): String = getString(
        when (tapZoneLayout.ordinal) {
            0 -> 2131951991
            1 -> 2131951987
            2 -> 2131951988
            3 -> 2131951989
            else -> throw NoWhenBranchMatchedException()
        }
    )

    fun getReadingModeLabel(mode: ReadingMode): String = getString(
        when (mode.ordinal) {
            0 -> 2131951963
            1 -> 2131951962
            2 -> 2131951960
            3 -> 2131951961
            else -> throw NoWhenBranchMatchedException()
        }
    )

    fun getBookSpreadLabel(mode: BookSpreadsMode): String = getString(
        when (mode.ordinal) {
            0 -> 2131951900
            1 -> 2131951898
            2 -> 2131951897
            else -> throw NoWhenBranchMatchedException()
        }
    )

    /**
     * Summary rows join their parts with a middle dot.
     */
    fun getReadingSummary(settings: ComicReaderSettings): String =
        listOf(
            getReadingModeLabel(settings.readingMode),
            getBookSpreadLabel(settings.bookSpreadsMode),
            getCountLabel(settings.preloadCount)
        ).joinToString(" \u00b7 ")

    fun getTapSummary(settings: ComicReaderSettings): String =
        listOf(
            getTapZoneLabel(settings.tapZoneLayout),
            getString(2131951992) + getOnOffLabel(settings.volumeKeyNavigation)
        ).joinToString(" \u00b7 ")

    /**
     * Brightness −1 (system brightness) is shown as 127.
     */
    fun getDisplaySummary(settings: ComicReaderSettings): String =
        listOf(
            getString(2131951948) + getOnOffLabel(settings.keepScreenOn),
            getBrightnessLabel(settings.brightness.takeIf { it >= 0 } ?: 127),
            getString(2131951968) + getOnOffLabel(settings.secureScreenEnabled),
            getString(2131951950) + getOnOffLabel(settings.magnifierEnabled),
            getString(2131951943) + getOnOffLabel(settings.eyeCareEnabled)
        ).joinToString(" \u00b7 ")

    fun getAutoSummary(settings: ComicReaderSettings): String =
        listOf(
            getString(2131951889) + getOnOffLabel(settings.autoScrollEnabled),
            getString(2131951888) + getOnOffLabel(settings.autoNextChapter),
            getString(2131951924, getCachedChapterCount())
        ).joinToString(" \u00b7 ")

    /**
     * The shown value is clamped to 1..255, as applySettings does.
     */
    fun getBrightnessLabel(value: Int): String = getString(
        2131953622,
        value.coerceIn(1, 255)
    )

    /**
     * current is zero-based and is shown one-based.
     */
    fun getPageLabel(current: Int, total: Int): String = getString(
        R.string.comic_control_page,
        current + 1,
        total
    )

    fun getCountLabel(count: Int): String = getString(
        R.string.home_catalog_count,
        count
    )

    fun getOnOffLabel(enabled: Boolean): String = getString(
        if (enabled) {
            R.string.success_submit
        } else {
            R.string.no_good
        }
    )

    fun dpToPx(value: Int): Int =
        (value * resources.displayMetrics.density + 0.5f).toInt()

    fun createCheckBox(text: String, checked: Boolean, onChange: (Boolean) -> Unit): CheckBox =
        CheckBox(requireContext()).apply {
            this.text = text
            textSize = 14.0f
            setTextColor(Color.parseColor("#FF333333"))
            includeFontPadding = false
            minHeight = dpToPx(38)
            setPadding(0, dpToPx(3), 0, dpToPx(3))
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
        }

    fun createOptionLabel(text: String): TextView =
        TextView(requireContext()).apply {
            this.text = text
            textSize = 14.0f
            setTextColor(Color.parseColor("#FF333333"))
            includeFontPadding = false
            setPadding(0, dpToPx(6), 0, dpToPx(1))
        }

    fun createSectionTitle(text: String): TextView =
        TextView(requireContext()).apply {
            this.text = text
            textSize = 12.0f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.parseColor("#FFE15A7A"))
            includeFontPadding = false
            setPadding(0, dpToPx(8), 0, dpToPx(2))
        }

    fun createSeekBar(max: Int, progress: Int, onChange: (Int) -> Unit): SeekBar =
        SeekBar(requireContext()).apply {
            this.max = max
            // Progress is clamped to 0..max before the listener is attached, so that setup does
            // not call onChange.
            this.progress = progress.coerceIn(0, max)
            minimumHeight = dpToPx(34)
            setPadding(0, 0, 0, 0)
            setOnSeekBarChangeListener(SettingSeekBarListener(onChange))
        }

    /**
     * The Refs are shared with the settings dialog's lambdas, so each sees the latest settings. A
     * summary TextView may still be null and is then skipped.
     */
    fun applySettingsAndRefreshSummaries(
        settingsRef: Ref.ObjectRef<ComicReaderSettings>,
        readingSummaryRef: Ref.ObjectRef<TextView?>,
        tapSummaryRef: Ref.ObjectRef<TextView?>,
        displaySummaryRef: Ref.ObjectRef<TextView?>,
        autoSummaryRef: Ref.ObjectRef<TextView?>,
        settings: ComicReaderSettings
    ) {
        settingsRef.element = settings
        applySettings(settings)
        readingSummaryRef.element?.text =
            styleTitleAndSubtitle(getString(2131951974), getReadingSummary(settingsRef.element))
        tapSummaryRef.element?.text =
            styleTitleAndSubtitle(getString(2131951973), getTapSummary(settingsRef.element))
        displaySummaryRef.element?.text =
            styleTitleAndSubtitle(getString(2131951972), getDisplaySummary(settingsRef.element))
        autoSummaryRef.element?.text =
            styleTitleAndSubtitle(getString(2131951971), getAutoSummary(settingsRef.element))
    }

    fun createEntryTextView(title: String, subtitle: String, onClick: () -> Unit): TextView =
        TextView(requireContext()).apply {
            text = styleTitleAndSubtitle(title, subtitle)
            textSize = 14.0f
            setTextColor(Color.parseColor("#FF333333"))
            gravity = 16
            includeFontPadding = false
            setPadding(
                0,
                dpToPx(8),
                0,
                dpToPx(8)
            )
            minHeight = dpToPx(52)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            compoundDrawablePadding = dpToPx(8)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
            isClickable = true
            setOnClickListener { onClick() }
        }

    fun createActionTextView(onClick: () -> Unit, label: String): TextView =
        TextView(requireContext()).apply {
            text = label
            textSize = 14.0f
            gravity = 17
            includeFontPadding = false
            setTextColor(Color.parseColor("#FFE15A7A"))
            setBackgroundColor(Color.parseColor("#FFFFF3F6"))
            isClickable = true
            setOnClickListener { onClick() }
        }

    fun createDialogContent(builder: (LinearLayout) -> Unit): MaxHeightScrollView {
        val scrollView = MaxHeightScrollView(requireContext())
        // Caps the dialog at the smaller of 38% of the screen height and 300 dp, e.g. 2400 px ×
        // 0.38 = 912 against 900 px at density 3 gives 900.
        val height = (resources.displayMetrics.heightPixels * 0.38f).roundToInt()
        val limit = dpToPx(300)
        scrollView.maxContentHeight = if (height > limit) limit else height
        val content = LinearLayout(requireContext())
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(dpToPx(24), dpToPx(4), dpToPx(24), dpToPx(2))
        builder(content)
        scrollView.addView(content, ViewGroup.LayoutParams(-1, -2))
        return scrollView
    }

    fun showOptionsDialog(titleRes: Int, content: MaxHeightScrollView) {
        AlertDialog.Builder(requireContext())
            .setTitle(titleRes)
            .setView(content)
            .setPositiveButton(2131952047, null)
            .show()
    }

    /**
     * A pending hide is cancelled first. true hides the preview at once; false schedules it to
     * hide after 1.5 s.
     */
    fun showHintBar(hide: Boolean) {
        mainHandler.removeCallbacks(hideProgressHintTask)
        if (hide) {
            binding.pagePreviewContainer.visibility = View.GONE
            return
        }
        mainHandler.postDelayed(hideProgressHintTask, 1500)
    }

    /**
     * Shows the preview for a seek position; max is the page count, and 0 or less hides it.
     */
    fun showPageThumbnail(progress: Int, max: Int) {
        if (max <= 0) {
            showHintBar(true)
            return
        }
        mainHandler.removeCallbacks(hideProgressHintTask)
        val targetIndex = progress.coerceIn(0, max - 1)
        val state = viewModel.state.value
        val chapter = state.currentChapterId
        // A locked chapter gives no pages, so the url is blank.
        val imageItems = chapter?.let { state.contentByChapter[it] }
            ?.takeIf { it.unlocked }?.pages.orEmpty()
        val thumbUrl = imageItems.getOrNull(targetIndex)?.imageUrl().orEmpty()
        binding.pagePreviewText.text = getPageLabel(
            targetIndex,
            max
        )
        Glide.with(binding.pagePreviewImage)
            .load(thumbUrl.takeIf { it.isNotBlank() })
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.cover_default_free)
            .error(R.drawable.cover_default_free)
            .centerCrop()
            .into(binding.pagePreviewImage)
        binding.pagePreviewContainer.visibility = View.VISIBLE
    }

    fun getChapterPageCount(): Int {
        val state = viewModel.state.value
        val current = state.currentChapterId
        val chapter = current?.let { state.contentByChapter[it] }
        // A locked chapter counts as 0 pages even when its page list is known.
        if (chapter != null && !chapter.unlocked) return 0
        return chapter?.totalPages?.takeIf { it > 0 } ?: chapter?.pages?.size ?: 0
    }

    /**
     * Chapter fragments are kept by chapter id; with no adapter or no current chapter the result
     * is null.
     */
    fun getCurrentFragment(): ComicChapterFragment? {
        val currentChapterId = viewModel.state.value.currentChapterId ?: return null
        return chapterPager?.fragments?.get(currentChapterId)
    }

    fun resolveChapterId(chapterIndex: Int?): Long? {
        val state = viewModel.state.value
        val chapterId = if (chapterIndex != null) {
            state.chapters.getOrNull(chapterIndex)?.getChapterId()
        } else {
            state.currentChapterId
        }
        // Ids of 0 or below become null, which callers treat as unavailable.
        return chapterId?.takeIf { it > 0L }
    }

    fun navigateToChapter(index: Int, skipUnavailable: Boolean) {
        val state = viewModel.state.value
        val chapters = state.chapters
        if (chapters.isEmpty()) return
        // The index is clamped, e.g. −1 becomes 0 and chapters.size becomes the last index.
        var target = index.coerceIn(0, chapters.lastIndex)
        // In offline mode the target must be readable offline. Otherwise it either stops with a
        // toast or searches onward in the direction of travel.
        if (preferOffline) {
            val chapterId = state.chapters.getOrNull(target)?.getChapterId()
            val available = chapterId != null && collectUnlockedChapterIds(state).contains(chapterId)
            if (!available) {
                if (!skipUnavailable) {
                    ToastUtils.showShort(getString(2131951953))
                    return
                }
                val current = state.currentIndex
                // The direction comes from comparing the clamped target with the current index;
                // when they are equal it is 0, and the search then returns null.
                val direction = if (target > current) 1 else if (target < current) -1 else 0
                val next = findNextChapterIndex(state, current, direction)
                if (next == null) {
                    ToastUtils.showShort(getString(2131951953))
                    return
                }
                target = next
            }
        }
        jumpToChapter(target, true)
    }

    fun markUserScrolled() {
        // The auto-scroll loop pauses its steps for the next 900 ms.
        autoScrollResumeTime = System.currentTimeMillis() + 900L
    }

    override fun onDestroyView() {
        // Timers and listeners are stopped before the pager and its fragments go away.
        autoScrollJob?.cancel()
        hasClockPosted = false
        mainHandler.removeCallbacks(clockTicker)
        mainHandler.removeCallbacks(hideProgressHintTask)
        ViewCompat.removeOnUnhandledKeyEventListener(binding.root, systemUiListener)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        val pager = chapterPager
        // Chapter fragments are released before the adapter is detached and the map cleared.
        pager?.fragments?.values?.toList()?.forEach { it.release() }
        binding.viewPager.adapter = null
        pager?.fragments?.clear()
        chapterPager = null
        // Window changes made by this reader are undone: orientation, keep-on and secure flags,
        // system bars and brightness.
        savedOrientation?.let { orientation ->
            activity?.requestedOrientation = orientation
            savedOrientation = null
        }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        activity?.window?.let { window ->
            val decorView = window.decorView
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                decorView.windowInsetsController?.show(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars()
                )
            }
            restoreScreenBrightness()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // Cleared first, so chapter selections posted to the reader stop running while it is
        // paused.
        status.active = false
        autoScrollJob?.cancel()
        autoScrollJob = null
        hasClockPosted = false
        mainHandler.removeCallbacks(clockTicker)
        // Progress is recorded on every pause, before the session time is added.
        recordReadingProgress()
        val startTime = readingStartTime.takeIf { it > 0L }
        if (startTime != null) {
            val businessId = viewModel.state.value.businessId.takeIf { it > 0L }
            if (businessId != null) {
                val elapsed = System.currentTimeMillis() - startTime
                readingStartTime = 0L
                // A single session counts for at most six hours
                val duration = elapsed.coerceAtMost(21_600_000L)
                if (businessId > 0L && duration > 0L) {
                    val record = ComicReaderStatsStore.loadStats(businessId)
                    // The open count is kept, reading time grows by the session, and the last-read
                    // time becomes now.
                    ComicReaderStatsStore.saveStats(
                        businessId,
                        ComicReaderStats(
                            record.openCount,
                            record.totalReadMillis + duration,
                            System.currentTimeMillis()
                        )
                    )
                }
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        status.active = true
        // A new timing session starts on every resume.
        readingStartTime = System.currentTimeMillis()
        hideSystemUi()
        // Reapplying restores the clock ticker and auto-scroll that onPause stopped.
        applySettings(readerSettings)
        ActivityPopupHelper.showIfNeeded(
            requireContext(),
            viewLifecycleOwner.lifecycleScope,
            "player_comic",
            popupAnchor(),
            3500L
        )
    }

    /**
     * visibleIndices maps adapter positions to chapter indices, so the list can be filtered or
     * reversed without copying the chapters.
     */
    inner class CatalogAdapter(
        val chapters: List<DetailChapterItemBean>,
        var visibleIndices: List<Int>,
        val currentIndex: Int,
        val progressByChapter: Map<Long, Int>,
        val contentByChapter: Map<Long, ComicChapterContentState>,
        val offlineCacheByChapter: Map<Long, ChapterOfflineCache>,
        val onItemClick: CatalogItemClickAction,
        val onItemLongClick: CatalogItemLongClickAction
    ) : RecyclerView.Adapter<CatalogAdapter.ChapterViewHolder>() {
        var dialog: AlertDialog? = null

        /**
         * Adds the cache state of a chapter, either completed or its progress clamped to 0..100;
         * nothing for a null id or no cache entry.
         */
        fun addOfflineLabel(labels: ArrayList<String>, chapterId: Long?) {
            if (chapterId != null) {
                val cache = offlineCacheByChapter[chapterId]
                if (cache != null) {
                    labels.add(
                        if (cache.completed) {
                            getString(2131951927)
                        } else {
                            getString(2131951926, cache.progress.coerceIn(0, 100))
                        }
                    )
                }
            }
        }

        override fun getItemCount(): Int = visibleIndices.size

        override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
            // A position outside visibleIndices binds nothing.
            val index = visibleIndices.getOrNull(position) ?: return
            val chapter = chapters[index]
            val selected = index == currentIndex
            holder.root.setBackgroundColor(if (selected) Color.parseColor("#FFFFF3F6") else 0)
            val chapterName = chapter.getChapterName()?.takeIf { it.isNotBlank() }
                ?: getString(R.string.home_catalog_original_page, index + 1)
            val number = index + 1
            holder.title.text = "$number. $chapterName"
            holder.title.setTextColor(Color.parseColor(if (selected) "#FFE15A7A" else "#FF333333"))
            holder.title.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            val labels = ArrayList<String>()
            // The first label marks the current chapter; for others it shows the chapter number,
            // or the list number when there is none.
            labels.add(
                if (selected) {
                    getString(2131951928)
                } else {
                    getString(
                        R.string.home_catalog_original_page,
                        chapter.getChapterNum()?.toInt() ?: number
                    )
                }
            )
            val chapterId = chapter.getChapterId()
            val content = chapterId?.let { contentByChapter[it] }
            val cache = chapterId?.let { offlineCacheByChapter[it] }
            val summary: String
            // Readable rows are offline content, completed caches, or chapters not forbidden whose
            // loaded content, if any, is unlocked; every other row gets the locked label.
            if (content?.fromOfflineCache == true || cache?.completed == true ||
                chapter.isAllowRead() != false && (content == null || content.unlocked)
            ) {
                val savedPage = chapterId?.let { progressByChapter[it] }
                // The loaded page list comes first here and totalPages second, the other way round
                // from recordReadingProgress.
                val pageCount = content?.pages?.size?.takeIf { it > 0 } ?: content?.totalPages
                if (savedPage != null && pageCount != null && pageCount > 0) {
                    // For example, saved page 9 of 20 pages gives 10 read and 50%.
                    val readPages = (savedPage + 1).coerceAtMost(pageCount)
                    val percent = (readPages.toFloat() / pageCount * 100).roundToInt().coerceIn(0, 100)
                    labels.add(getString(2131951932, readPages, percent))
                } else {
                    // Without a local page the server progress is used: 100 or more reads as
                    // finished, above 0 as a percent, then the played flag, else unread.
                    val progress = chapter.getProgress()?.roundToInt()?.coerceIn(0, 100) ?: 0
                    labels.add(
                        when {
                            progress >= 100 -> getString(2131951935)
                            progress > 0 -> getString(2131951933, progress)
                            chapter.getPlayed() == true -> getString(2131951934)
                            else -> getString(2131951939)
                        }
                    )
                }
                addOfflineLabel(labels, chapterId)
                summary = labels.joinToString(" \u00b7 ")
            } else {
                labels.add(getString(2131951940))
                addOfflineLabel(labels, chapterId)
                summary = labels.joinToString(" \u00b7 ")
            }
            holder.subtitle.text = summary
            holder.subtitle.setTextColor(Color.parseColor(if (!selected) "#FF888888" else "#FFE15A7A"))
            // Listeners are replaced on every bind and carry the chapter index rather than the
            // adapter position.
            holder.root.setOnClickListener(CatalogItemClickListener(index, 0, this))
            holder.root.setOnLongClickListener(CatalogItemLongClickListener(this, index))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
            // Each row is built in code as a vertical layout with a one-line title and subtitle,
            // at least 70 dp high.
            val layout = LinearLayout(parent.context)
            layout.layoutParams = RecyclerView.LayoutParams(-1, -2)
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = 16
            layout.minimumHeight = dpToPx(70)
            layout.setPadding(dpToPx(24), dpToPx(10), dpToPx(24), dpToPx(10))
            layout.isClickable = true
            val title = TextView(parent.context)
            title.textSize = 15.0f
            title.includeFontPadding = false
            title.maxLines = 1
            val ellipsize = TextUtils.TruncateAt.END
            title.ellipsize = ellipsize
            val subtitle = TextView(parent.context)
            subtitle.textSize = 12.0f
            subtitle.includeFontPadding = false
            subtitle.maxLines = 1
            subtitle.ellipsize = ellipsize
            subtitle.setPadding(0, dpToPx(6), 0, 0)
            layout.addView(title, LinearLayout.LayoutParams(-1, -2))
            layout.addView(subtitle, LinearLayout.LayoutParams(-1, -2))
            return ChapterViewHolder(layout, title, subtitle)
        }

        inner class ChapterViewHolder(
            val root: LinearLayout,
            val title: TextView,
            val subtitle: TextView
        ) : RecyclerView.ViewHolder(root)
    }

    companion object {
        /** The index of the first chapter. */
        const val ZERO = 0

        fun styleTitleAndSubtitle(title: String, subtitle: String): SpannableString {
            // The title and subtitle are joined by a newline; the span on the subtitle starts
            // after it, at title.length + 1.
            val text = "$title\n$subtitle"
            return SpannableString(text).apply {
                setSpan(
                    StyleSpan(1),
                    0,
                    title.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF888888")),
                    title.length + 1,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        fun scrollCatalogToCurrent(
            adapter: CatalogAdapter,
            recyclerView: RecyclerView
        ) {
            // A current chapter that is filtered out of visibleIndices gives −1, and the list is
            // then not scrolled.
            val position = adapter.visibleIndices.indexOf(adapter.currentIndex)
            if (position >= 0) {
                recyclerView.scrollToPosition(position)
            }
        }

        fun formatFileSize(totalBytes: Long): String {
            // KB up to 1024 KB, then MB, one decimal each, e.g. 1536 bytes give "1.5 KB" and
            // 5,242,880 give "5.0 MB". format uses the default locale, so the decimal sign can
            // differ.
            if (totalBytes <= 0L) return "0 KB"
            val kb = totalBytes / 1024.0
            if (kb < 1024.0) return "%.1f KB".format(kb)
            val mb = kb / 1024.0
            return "%.1f MB".format(mb)
        }

        fun collectChapterIds(
            state: ComicPlayerState,
            reverse: Boolean,
            onlyUnlocked: Boolean,
            fragment: ComicPlayerFragment
        ): List<Int> {
            // Returns chapter indices, not ids. With onlyUnlocked only chapters readable offline
            // are kept, and reverse returns a reversed view of the same list.
            val items = state.chapters.indices.filter { index ->
                !onlyUnlocked || state.chapters.getOrNull(index)?.getChapterId()
                    ?.let { it in collectUnlockedChapterIds(state) } == true
            }
            return if (reverse) items.asReversed() else items
        }

        fun collectDownloadableChapterIds(
            chapters: List<DetailChapterItemBean>,
            state: ComicPlayerState
        ): ArrayList<Long> {
            // Keeps list order and skips null or non-positive ids, completed caches and chapters
            // that forbid reading.
            val result = ArrayList<Long>()
            for (chapter in chapters) {
                val chapterId = chapter.getChapterId() ?: continue
                val cache = state.offlineCacheByChapter[chapterId]
                if (cache != null && cache.completed || chapter.isAllowRead() == false || chapterId <= 0L) {
                    continue
                }
                result.add(chapterId)
            }
            return result
        }

        // Chapters that can be read without the network: finished offline caches plus locally loaded content
        fun collectUnlockedChapterIds(state: ComicPlayerState): Set<Long> {
            // The two sets are merged, so an id found in both appears once; offline content with
            // no pages is not counted.
            val offlineIds = state.offlineCacheByChapter.filterValues { value -> value.completed }.keys
            val downloadedIds =
                state.contentByChapter.filterValues { value -> value.fromOfflineCache && value.pages.isNotEmpty() }.keys
            return offlineIds + downloadedIds
        }

        fun findNextChapterIndex(
            state: ComicPlayerState,
            currentIndex: Int,
            direction: Int
        ): Int? {
            // Walks one index at a time from currentIndex in the given direction until it reaches
            // an offline-readable chapter. For example, from 2 going +1 with only index 5 readable
            // it returns 5; running off either end, or direction 0, returns null.
            val chapterIds = state.chapters.map { it.getChapterId() }
            val allowedIds = collectUnlockedChapterIds(state)
            if (direction == 0 || chapterIds.isEmpty()) return null
            var cursor = currentIndex
            while (true) {
                cursor += direction
                if (cursor !in chapterIds.indices) return null
                // Null ids are never in the set, so such chapters are skipped.
                if (chapterIds[cursor] !in allowedIds) continue
                return cursor
            }
        }
    }

    /**
     * Same as jumpToChapter; the index is not clamped here.
     */
    fun openChapter(index: Int, animated: Boolean) = jumpToChapter(index, animated)

    /** Selects the chapter at [index] of the list, as [jumpToChapter] does. */
    fun selectChapter(index: Int, animated: Boolean) = jumpToChapter(index, animated)

    /** A settings row: title and summary, opening its dialog on a tap. */
    fun createTipTextView(title: String, subtitle: String, onClick: () -> Any?): TextView =
        createEntryTextView(title, subtitle) { onClick() }

    fun buildChapterSubtitle(settings: ComicReaderSettings): String = getReadingSummary(settings)

    fun buildTapSummary(settings: ComicReaderSettings): String = getTapSummary(settings)

    fun buildDisplaySummary(settings: ComicReaderSettings): String = getDisplaySummary(settings)

    fun buildSettingsSummary(settings: ComicReaderSettings): String = getAutoSummary(settings)

    /** The chapter the reader shows; 0 before one is open. */
    val currentChapterId: Long
        get() = viewModel.state.value.currentChapterId ?: 0L

    /** The host's intent, which carries the book and chapter to open. */
    fun intentArgs(): Intent = getIntent()

    /** The view the activity guide is shown over. */
    fun popupAnchor(): View? = getContentView()

    /** The player's view model. */
    fun playerViewModel(): ComicPlayerViewModel = viewModel

    /** Moves the open chapter's reader to image [page] (not before the first). */
    fun goToPage(page: Int, animated: Boolean) {
        // Does nothing when no chapter fragment is open; negative pages become 0.
        getCurrentFragment()?.jumpToPage(page.coerceAtLeast(0))
    }
}

/** What a tap on a catalog row does: the row's index and the catalog dialog. */
typealias CatalogItemClickAction = (Int, AlertDialog) -> Unit

/** What a long press on a catalog row does, given the row's index. */
typealias CatalogItemLongClickAction = (Int) -> Unit
