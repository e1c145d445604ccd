/*
 * Shows one novel chapter as a page inside a parent NovelPlayerFragment's pager. It shares that
 * parent's NovelPlayerViewModel. onLazyCreate wires touch and scroll listeners, asks the view
 * model for the chapter text, then sends every state emission through bindChapter. bindChapter
 * applies the reading settings and either splits the text into estimated pages (horizontal page
 * mode) or shows it whole in a scroll view. Reading position is stored per chapter as a 0–100
 * percent through the parent's getChapterProgress and updateChapterProgress. Page mode converts
 * with computeProgress and percentToPageIndex; scroll mode uses scrollY over the scroll range.
 */
package com.fenlator.mvc.novel.player

import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.fenlator.common.BaseFragment
import com.fenlator.databinding.FragmentNovelPlayerChapterBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import top.lanrolia.common.ext.viewBindings
import kotlin.math.roundToInt

class NovelPlayerChapterFragment : BaseFragment() {
    val binding by viewBindings<FragmentNovelPlayerChapterBinding>()
    /**
     * Scoped to the parent fragment, so every chapter page in the pager reads the same state;
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    val viewModel by viewModels<NovelPlayerViewModel>({ requireParentFragment() })
    /**
     * Set once stored progress has been applied after content arrives; cleared when the read mode
     * changes, so the position is restored again under the new layout.
     */
    var hasRestoredPosition = false
    /**
     * Joined pagination inputs from the last split; set to null in scroll mode so returning to
     * page mode always repaginates.
     */
    var lastLayoutKey: String? = null
    /**
     * Non-empty only in horizontal page mode; turnPage treats an empty list as "not paging" and
     * toggles controls instead.
     */
    var pages: List<String> = emptyList()
    var pageIndex: Int = 0
    /**
     * Starts null, so the first bindChapter always counts as a mode change.
     */
    var readMode: ReadMode? = null
    /**
     * Three times the system touch slop; lazy because requireContext needs the fragment to be
     * attached.
     */
    val touchSlop by lazy {
        ViewConfiguration.get(requireContext()).scaledTouchSlop * 3
    }

    // Touch state used by NovelPlayerTouchListener
    var lastPercent: Float = 0f
    var prePercent: Float = 0f
    var isInitialized = false
    var isPageReady = false

    /**
     * Read from arguments on each access and 0 when absent; 0 or less makes onLazyCreate skip
     * loading and the progress savers return early.
     */
    val chapterId: Long
        get() = requireArguments().getLong(EXTRA_CHAPTER_ID)

    /** The chapter this page shows (as [chapterId]). */
    val currentChapter: Long
        get() = chapterId

    /** Brings the pager's swipe state in line with the text's scroll position (as [updateUserInput]). */
    fun updateScrollState() = updateUserInput()

    override fun createContentView(): View {
        return binding.root
    }

    override fun isKeepView(): Boolean {
        return false
    }

    override fun onLazyCreate() {
        super.onLazyCreate()
        // Each of the five stacked views gets its own listener bound to this fragment, so a touch
        // landing on any layer reaches the same page logic.
        binding.root.setOnTouchListener(NovelPlayerTouchListener(this, binding.root))
        binding.scrollContent.setOnTouchListener(NovelPlayerTouchListener(this, binding.scrollContent))
        binding.contentGroup.setOnTouchListener(NovelPlayerTouchListener(this, binding.contentGroup))
        binding.tvTitle.setOnTouchListener(NovelPlayerTouchListener(this, binding.tvTitle))
        binding.tvContent.setOnTouchListener(NovelPlayerTouchListener(this, binding.tvContent))

        // Every scroll re-checks whether the parent pager may take swipes.
        binding.scrollContent.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateUserInput()
        }

        if (chapterId > 0) {
            viewModel.loadChapterContent(chapterId)
        }

        // Collects on the fragment's lifecycleScope and re-binds the whole page on each emission.
        lifecycleScope.launch {
            viewModel.state.collectLatest {
                bindChapter(it)
            }
        }
    }

    fun bindChapter(state: NovelPlayerState) {
        // Chapter position from arguments, -1 if missing, which makes getOrNull return null.
        val chapterIndex = requireArguments().getInt(EXTRA_CHAPTER_INDEX, -1)
        val chapterInfo = state.chapters.getOrNull(chapterIndex)
        val content = state.contentCache[chapterId]
        val settings = state.settings
        if (readMode != settings.pageMode) {
            readMode = settings.pageMode
            hasRestoredPosition = false
        }

        val bg = settings.backgroundColor
        binding.contentGroup.setBackgroundColor(bg)
        binding.scrollContent.setBackgroundColor(bg)
        val isVertical = settings.pageMode == ReadMode.VERTICAL_SCROLL
        binding.scrollContent.isVerticalScrollBarEnabled = isVertical
        binding.scrollContent.isFillViewport = settings.pageMode == ReadMode.HORIZONTAL_PAGE
        // Tablets ignore the padding settings and use 17dp on all sides; phones add 72dp top and
        // 80dp bottom to the vertical setting, e.g. vertical 16 at density 2 gives a top of
        // 144+32=176px.
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val horizontal = settings.horizontalPaddingDp
        val vertical = settings.verticalPaddingDp
        binding.contentGroup.setPadding(
            dp2px(if (isTablet) 17 else horizontal),
            if (isTablet) dp2px(17) else dp2px(72) + dp2px(vertical),
            dp2px(if (isTablet) 17 else horizontal),
            if (isTablet) dp2px(17) else dp2px(80) + dp2px(vertical)
        )

        val textColor = settings.textColor
        binding.tvTitle.setTextColor(textColor)
        binding.tvContent.setTextColor(textColor)

        val lineSpacingMultiplier = settings.lineSpacing
        val fontSize = settings.fontSize.toFloat()
        // On tablets the font size is applied as raw pixels doubled, line spacing is fixed at 1,
        // and the title is sized too; phones size only the content in sp.
        if (isTablet) {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * 2)
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * 2)
            binding.tvContent.setLineSpacing(0f, 1f)
        } else {
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
            binding.tvContent.setLineSpacing(0f, lineSpacingMultiplier)
        }

        // Until content loads, the title falls back to the chapter list entry, then to an empty
        // string.
        val title = content?.title ?: chapterInfo?.chapterName.orEmpty()
        binding.tvTitle.text = title
        val pageText = content?.content?.joinToString("") ?: ""
        if (settings.pageMode == ReadMode.HORIZONTAL_PAGE) {
            val showContent = content != null
            binding.contentGroup.minimumHeight = binding.scrollContent.height.coerceAtLeast(0)
            // Pages are recomputed only when text or layout parameters change
            val layoutKey =
                listOf(
                    chapterId,
                    pageText.hashCode(),
                    fontSize,
                    lineSpacingMultiplier,
                    horizontal,
                    vertical,
                    binding.scrollContent.width,
                    binding.scrollContent.height
                ).joinToString("|")
            // When nothing in the key changed, pages and pageIndex are kept as they are, so state
            // emissions that don't affect layout never move the reader.
            if (layoutKey != lastLayoutKey) {
                // Keeps the reader's place across a re-split: the current page as a percent if
                // pages exist, otherwise the parent's stored progress.
                val percent = if (pages.isNotEmpty()) computeProgress() else
                    (parentFragment as? NovelPlayerFragment)?.getChapterProgress(chapterId) ?: 0f
                pages =
                    if (pageText.isBlank()) {
                        listOf("")
                    } else {
                        // Estimate how many characters fit on one page
                        val displayMetrics = resources.displayMetrics
                        // Falls back to screen size while the scroll view is unmeasured (size 0).
                        val totalWidth = if (binding.scrollContent.width > 0) binding.scrollContent.width else displayMetrics.widthPixels
                        val totalHeight = if (binding.scrollContent.height > 0) binding.scrollContent.height else displayMetrics.heightPixels
                        val contentWidth = (totalWidth - dp2px(horizontal * 2)).coerceAtLeast(dp2px(160))
                        val titleHeight = if (binding.tvTitle.height > 0) binding.tvTitle.height else dp2px(32)
                        val reservedHeight =
                            dp2px(vertical * 2 + 152) + titleHeight + dp2px(18)
                        val contentHeight =
                            (totalHeight - reservedHeight).coerceAtLeast(dp2px(240))
                        val fontSizePx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            fontSize,
                            displayMetrics
                        )
                        // Assumes each character is about 0.92 of the font size wide; the clamps
                        // below keep at least 8–80 chars per line, 6 lines and 140 chars per page.
                        val charWidth = (fontSizePx * 0.92f).coerceAtLeast(1f)
                        val charsPerLine = (contentWidth / charWidth).toInt().coerceIn(8, 80)
                        val lineHeight =
                            (fontSizePx * lineSpacingMultiplier * 1.18f).coerceAtLeast(1f)
                        val linesPerPage =
                            (contentHeight / lineHeight).toInt().coerceAtLeast(6)
                        val maxCharsPerPage =
                            (charsPerLine * linesPerPage).coerceAtLeast(140)
                        val paginated = mutableListOf<String>()
                        var remaining = pageText.trim()
                        // Every pass takes at least one character (a found cut gives start+1 or
                        // more, the fallback at least half the page), so the loop always ends.
                        while (remaining.isNotEmpty()) {
                            val takeLength =
                                if (remaining.length <= maxCharsPerPage) {
                                    remaining.length
                                } else {
                                    // Prefer breaking at a sentence end in the last part of the page,
                                    // then at whitespace, else cut hard
                                    var cut = -1
                                    // Searches only the last 28% of the page window, e.g. with 228
                                    // chars per page, offsets 164 to 227.
                                    val chunk =
                                        remaining.substring(
                                            (maxCharsPerPage * 0.72f).toInt(),
                                            maxCharsPerPage
                                        )
                                    for (index in chunk.indices.reversed()) {
                                        val ch = chunk[index]
                                        if (ch == '\n' || ch == '。' || ch == '！' || ch == '？' || ch == '.' || ch == '!' || ch == '?') {
                                            cut = index
                                            break
                                        }
                                    }
                                    // A break at chunk offset 10 takes 164+10+1=175 chars, keeping
                                    // the punctuation on this page.
                                    if (cut >= 0) {
                                        (maxCharsPerPage * 0.72f).toInt() + cut + 1
                                    } else {
                                        val fallbackChunk = remaining.substring(0, maxCharsPerPage)
                                        // Whitespace is used only past the page's midpoint;
                                        // otherwise the page is cut at exactly maxCharsPerPage.
                                        val wrap = fallbackChunk.indexOfLast { ch -> ch.isWhitespace() }
                                        if (wrap > maxCharsPerPage / 2) wrap + 1 else maxCharsPerPage
                                    }
                                }
                            // Pages are trimmed, and the rest loses leading whitespace so the next
                            // page doesn't start blank.
                            paginated.add(remaining.take(takeLength).trim())
                            remaining = remaining.drop(takeLength).trimStart()
                        }
                        paginated.ifEmpty { listOf("") }
                    }
                // Maps the kept percent onto the new page count, e.g. index 3 of 10 pages (33.3%)
                // becomes round(6×0.333)=2 with 7 pages.
                pageIndex = percentToPageIndex(percent)
                lastLayoutKey = layoutKey
            }
            binding.scrollContent.scrollTo(0, 0)
            // Shows nothing until content arrives, even though pages may already hold an empty
            // page.
            binding.tvContent.text = if (showContent) pages.getOrNull(pageIndex).orEmpty() else ""
        } else {
            // Leaving page mode clears paging state, so computeProgress returns 0 and turnPage
            // toggles controls.
            lastLayoutKey = null
            pages = emptyList()
            pageIndex = 0
            binding.tvContent.text = pageText
        }
        // An error shows only on the page of the chapter the state marks as current.
        val hasError = state.error != null && state.currentChapterId == chapterId
        if (isTablet) {
            binding.tvTitle.isVisible = content != null
            binding.tvError.isVisible = false
            binding.tvError.text = ""
        } else {
            binding.tvTitle.isVisible = true
            binding.tvError.isVisible = content == null || hasError
            binding.tvError.text = if (hasError) {
                state.error.orEmpty()
            } else {
                if (content == null) getString(R.string.novel_loading) else ""
            }
        }

        // The local pageIndex below is the chapter index argument, not the page field. Only the
        // page at the pager's current position pushes its chapter id, name and index to the
        // parent.
        if (content != null) {
            (parentFragment as? NovelPlayerFragment)?.let {
                val pageIndex = requireArguments().getInt(EXTRA_CHAPTER_INDEX, -1)
                val pageChapterId = chapterId
                val pageTitle = content?.title ?: chapterInfo?.chapterName
                if (!it.isViewReady()) return@let
                val currentState = it.viewModel.state.value
                val pagerPosition = it.getPagerPosition()
                if (pagerPosition >= 0 && pageIndex != pagerPosition) return@let
                if (pageChapterId > 0) {
                    it.initialChapterId = pageChapterId
                }
                it.initialChapterName = pageTitle?.takeIf { title -> title.isNotBlank() }
                if (pageIndex >= 0) {
                    it.currentChapterIndex = pageIndex
                }
                // If findChapterIndex returns an index within the chapter list, it replaces the
                // argument index and updates the progress UI.
                val realChapterIndex = it.findChapterIndex(currentState, pageIndex)
                if (realChapterIndex >= 0 && realChapterIndex < currentState.chapters.size) {
                    it.currentChapterIndex = realChapterIndex
                    it.updateProgressUi(realChapterIndex, currentState.chapters.size)
                }
                it.updateTitle(currentState, if (realChapterIndex >= 0) realChapterIndex else pageIndex)
            }
            (parentFragment as? NovelPlayerFragment)?.hideFloatingTip()
        }
        // Runs once per loaded content and read mode, after the layout above has been applied.
        if (!hasRestoredPosition && content != null) {
            hasRestoredPosition = true
            if (settings.pageMode == ReadMode.HORIZONTAL_PAGE) {
                val percent = (parentFragment as? NovelPlayerFragment)?.getChapterProgress(chapterId) ?: 0f
                // With stored progress 0, the page chosen during pagination stays; saveProgress
                // then writes back whatever page is shown.
                if (percent > 0f && pages.isNotEmpty()) {
                    pageIndex = percentToPageIndex(percent)
                    binding.tvContent.text = pages.getOrNull(pageIndex).orEmpty()
                }
                saveProgress()
            } else {
                // Posted so the view is measured first; e.g. content 5000px in a 1000px viewport
                // at 25% scrolls to 1000, then the clamped actual position is saved.
                binding.scrollContent.post {
                    // The stored progress is scrolled to first, then read back.
                    val percent = (parentFragment as? NovelPlayerFragment)?.getChapterProgress(chapterId) ?: 0f
                    val max = (binding.contentGroup.height - binding.scrollContent.height).coerceAtLeast(0)
                    binding.scrollContent.scrollTo(0, (max * percent.coerceIn(0f, 100f) / 100f).roundToInt())
                    saveScrollProgress()
                }
            }
        }
    }

    fun saveProgress() {
        if (chapterId <= 0) return
        val state = viewModel.state.value
        @Suppress("UNUSED_VARIABLE") val cached = state.contentCache.containsKey(chapterId)
        // A single page (or none) always saves 0%.
        val percent = if (pages.size > 1) computeProgress() else 0f
        (parentFragment as? NovelPlayerFragment)?.updateChapterProgress(chapterId, percent)
    }

    fun dp2px(dp: Int): Int {
        // Truncates toward zero, so 1dp at density 1.5 gives 1px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    fun saveScrollProgress() {
        if (chapterId <= 0) return
        val state = viewModel.state.value
        // Page mode stores the page-based percent instead of scroll position.
        if (state.settings.pageMode == ReadMode.HORIZONTAL_PAGE) {
            saveProgress()
            return
        }
        val cached = state.contentCache.containsKey(chapterId)
        // When content fits the viewport, the range is 0 and progress is saved as 0%.
        val max = (binding.contentGroup.height - binding.scrollContent.height).coerceAtLeast(0)
        val percent = if (max > 0) (binding.scrollContent.scrollY * 100f) / max else 0f
        (parentFragment as? NovelPlayerFragment)?.updateChapterProgress(chapterId, percent)
    }

    /**
     * Example: 5 pages at index 2 gives 2×100/4 = 50.
     */
    fun computeProgress(): Float {
        if (pages.size <= 1) return 0f
        val clamped = pageIndex.coerceIn(0, pages.lastIndex)
        return clamped * 100f / pages.lastIndex
    }

    /**
     * Inverse of computeProgress with rounding: 5 pages at 60% gives round(2.4) = 2; input outside
     * 0–100 is clamped first.
     */
    fun percentToPageIndex(percent: Float): Int {
        if (pages.size <= 1) return 0
        val clamped = percent.coerceIn(0f, 100f)
        return ((pages.lastIndex.toFloat() * clamped) / 100f)
            .roundToInt()
            .coerceIn(0, pages.lastIndex)
    }

    /**
     * Moves within the chapter's pages; stepping past either end asks the parent to move one
     * chapter back or forward, and does nothing without a parent.
     */
    fun turnPage(direction: Int) {
        val fragment = parentFragment as? NovelPlayerFragment
        if (pages.isEmpty()) {
            fragment?.toggleControls()
            return
        }
        val target = pageIndex + direction
        if (target in pages.indices) {
            pageIndex = target
            binding.tvContent.text = pages[pageIndex]
            binding.scrollContent.scrollTo(0, 0)
            saveProgress()
        } else {
            val parent = fragment
            when {
                direction < 0 -> {
                    if (parent != null) {
                        parent.moveToChapter(parent.getCurrentChapterIndex() - 1)
                    }
                }
                direction > 0 -> {
                    if (parent != null) {
                        parent.moveToChapter(parent.getCurrentChapterIndex() + 1)
                    }
                }
            }
        }
    }

    fun updateUserInput() {
        val currentState = viewModel.state.value
        // In page mode the pager never takes swipes; page and chapter changes go through turnPage.
        if (currentState.settings.pageMode == ReadMode.HORIZONTAL_PAGE) {
            val parent = parentFragment as? NovelPlayerFragment
            if (parent?.isViewReady() == true) {
                parent.viewBinding.pager.isUserInputEnabled = false
            }
            return
        }
        val fragment = parentFragment as? NovelPlayerFragment ?: return
        val canUp = binding.scrollContent.canScrollVertically(-1)
        val canDown = binding.scrollContent.canScrollVertically(1)
        if (fragment.isViewReady()) {
            // In scroll mode the pager takes swipes only when the text sits at its top or bottom
            // edge, or can't scroll at all; mid-scroll, drags stay with the text.
            fragment.viewBinding.pager.isUserInputEnabled = (!canUp || !canDown)
        }
    }

    companion object {
        const val EXTRA_CHAPTER_ID = "chapter_id"
        const val EXTRA_CHAPTER_INDEX = "chapter_index"
    }
}
