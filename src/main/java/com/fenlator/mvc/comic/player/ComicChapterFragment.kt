package com.fenlator.mvc.comic.player

import android.os.Build
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Magnifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.common.BaseFragment2
import com.fenlator.databinding.FragmentComicChapterBinding
import kotlinx.coroutines.launch
import top.lanrolia.common.ext.viewBindings

/**
 * One chapter page of ComicPlayerFragment's pager (ChapterPagerAdapter puts the chapter id in the
 * "chapterId" argument): the chapter's images in a list laid out by the reader settings. It shares
 * the player's view model, asks it for the chapter's pages, and keeps the reading position there.
 */
class ComicChapterFragment : BaseFragment2() {

    val binding by viewBindings<FragmentComicChapterBinding>()

    // Shared with the parent player fragment
    val viewModel by viewModels<ComicPlayerViewModel>({ requireParentFragment() })

    val chapterId: Long
        get() = arguments?.getLong("chapterId") ?: 0L

    var layoutManager: LinearLayoutManager? = null
    var contentAdapter: ComicPageAdapter? = null
    lateinit var readerController: PageScrollHelper

    /** True until the chapter's first images are shown. */
    var firstLoad = true

    /** True while the saved reading position still has to be applied. */
    var restoreProgressPending = true

    /** The image index last written to the view model; -1 before the first report. */
    var lastReportedIndex = -1

    override fun createContentView(): View? {
        return binding.root
    }

    override fun onLazyCreate() {
        super.onLazyCreate()
        val adapter = ComicPageAdapter()
        adapter.tapListener = EnqueueTextAssetJob { viewModel.loadChapterIfMissing(chapterId) }
        contentAdapter = adapter
        val manager = LinearLayoutManager(requireContext())
        layoutManager = manager
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        readerController = PageScrollHelper(
            binding.recyclerView,
            manager,
            { adapter.pages.size },
            AdapterPositionToImageIndex(),
            ImageIndexToAdapterPosition()
        )
        (parentFragment as? ComicPlayerFragment)?.let { applyReaderSettings(it.readerSettings) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (restoreProgressPending) return
                reportProgress(persistProgress = false)
                // The next page of images is requested when the end of the loaded ones is reached.
                if (readerController.isScrolledToEnd()) {
                    viewModel.loadNextChapter(chapterId)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !restoreProgressPending) {
                    reportProgress(persistProgress = true)
                }
            }
        })
        viewModel.loadChapterIfMissing(chapterId)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.collect { state -> showContent(state.contentCache[chapterId]) }
            }
        }
    }

    /**
     * Puts the chapter's images in the list when they changed; the saved position is applied once
     * the first images are there.
     */
    fun showContent(content: ComicChapterContentState?) {
        val adapter = contentAdapter ?: return
        val images = if (content != null && content.isAllowRead) content.images else emptyList()
        if (adapter.pages != images) {
            adapter.pages.clear()
            adapter.pages.addAll(images)
            adapter.rebuildSpreads()
            adapter.notifyDataSetChanged()
        }
        if (images.isNotEmpty()) {
            firstLoad = false
            if (restoreProgressPending) {
                binding.recyclerView.post { if (view != null) seekToResumePosition() }
            }
        }
        updateScrollLock()
    }

    /**
     * The image to resume at: the position held in the view model, else the stored progress, else
     * the first image.
     */
    fun computeResumeIndex(): Int {
        val state = viewModel.state.value
        return state.chapterImageProgress[chapterId]
            ?: ComicProgressStore.loadProgress(state.businessId, chapterId)?.imageIndex
            ?: 0
    }

    fun seekToResumePosition() {
        readerController.scrollToPage(computeResumeIndex())
        restoreProgressPending = false
        reportProgress(persistProgress = false)
    }

    /**
     * While the chapter shows images the player's pager does not take swipes, so the list scrolls;
     * an empty or locked chapter can be swiped past.
     */
    fun updateScrollLock() {
        val player = parentFragment as? ComicPlayerFragment ?: return
        if (player.view == null) return
        player.binding.viewPager.isUserInputEnabled = contentAdapter?.pages.isNullOrEmpty()
    }

    fun currentPageIndex(): Int {
        if (layoutManager == null || view == null) return 0
        return readerController.getCurrentPage()
    }

    /**
     * Records the current image in the view model; with [persistProgress] it is also stored with
     * the chapter's read percent.
     */
    fun reportProgress(persistProgress: Boolean) {
        val pageCount = contentAdapter?.pages?.size ?: 0
        if (pageCount <= 0) return
        val index = currentPageIndex()
        if (index != lastReportedIndex) {
            lastReportedIndex = index
            viewModel.setChapterIndex(index, chapterId)
        }
        if (persistProgress) {
            val percent = if (pageCount > 1) index * 100.0f / (pageCount - 1) else 100.0f
            ComicProgressStore.saveProgress(viewModel.state.value.businessId, chapterId, index, percent)
        }
    }

    fun jumpToPage(imageIndex: Int) {
        if (view == null) return
        readerController.scrollToPage(imageIndex)
        restoreProgressPending = false
        reportProgress(persistProgress = true)
    }

    /**
     * Sideways reading modes lay the images out in a row (right to left reversed); spreads are used
     * unless they are switched off.
     */
    fun applyReaderSettings(settings: ComicReaderSettings) {
        val manager = layoutManager ?: return
        val horizontal = settings.readingMode.usesHorizontalLayout
        manager.orientation = if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL
        manager.reverseLayout = settings.readingMode == ReadingMode.RIGHT_TO_LEFT
        contentAdapter?.setReadingMode(settings.readingMode, settings.bookSpreadsMode != BookSpreadsMode.NEVER)
    }

    /** Lets go of the list's adapter; the player calls it before it drops its pager. */
    fun release() {
        if (view != null) {
            binding.recyclerView.clearOnScrollListeners()
            binding.recyclerView.adapter = null
        }
        contentAdapter = null
    }

    /** Whether the long-press magnifier is on (the reader's magnifier setting). */
    val controlsEnabled: Boolean
        get() = (parentFragment as? ComicPlayerFragment)?.readerSettings?.magnifierEnabled == true

    /** True while a long press shows the magnifier; the touches then go to it. */
    var magnifying = false

    /** The magnifier on screen and the view it magnifies; null while none is shown. */
    var magnifier: Magnifier? = null
    var magnifiedView: View? = null

    /** Shows the magnifier over the touched point of [image] (the platform magnifier, API 28 on). */
    fun updateMagnifier(image: TouchedComicImage) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        var shown = magnifier
        if (shown == null || magnifiedView !== image.view) {
            shown?.dismiss()
            shown = Magnifier(image.view)
            magnifier = shown
            magnifiedView = image.view
        }
        shown.show(image.x, image.y)
    }

    /** Ends the magnifier gesture and takes the magnifier off the screen. */
    fun hideMagnifier() {
        magnifying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) magnifier?.dismiss()
        magnifier = null
        magnifiedView = null
    }

    /** Same as [controlsEnabled] (the chapter page touches read it under this name). */
    val isControlsEnabled: Boolean
        get() = controlsEnabled

    /** Where the current touch went down (view coordinates); moves past the touch slop cancel a long press. */
    var pinchStartX = 0f
    var pinchStartY = 0f

    /** The long-press task posted on the content view; at most one is pending. */
    var pendingMagnifyTask: Runnable? = null

    /** Taps that the page touches don't consume. */
    val tapDetector: GestureDetector by lazy {
        GestureDetector(requireContext(), GestureDetector.SimpleOnGestureListener())
    }

    /** The chapter image under the touch at the screen point ([rawX], [rawY]), or null off any image. */
    fun findImageAt(x: Float, y: Float, rawX: Float, rawY: Float): TouchedComicImage? {
        val row = binding.recyclerView.findChildViewUnder(x, y) ?: return null
        val image = findImageView(row, rawX.toInt(), rawY.toInt()) ?: return null
        val location = IntArray(2)
        image.getLocationOnScreen(location)
        return TouchedComicImage(image, rawX - location[0], rawY - location[1])
    }

    private fun findImageView(view: View, rawX: Int, rawY: Int): ImageView? {
        if (!view.isShown) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        if (rawX < location[0] || rawY < location[1] || rawX >= location[0] + view.width || rawY >= location[1] + view.height) return null
        if (view is ImageView) return view
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                findImageView(view.getChildAt(i), rawX, rawY)?.let { return it }
            }
        }
        return null
    }

    /** A chapter image under a touch: its view and the touch point in that view's coordinates. */
    class TouchedComicImage(val view: View, val x: Float, val y: Float)

    companion object {
        const val DEFAULT_MODE = 0
    }

    /** Adapter position to image index (a position of the spread list starts at one image). */
    inner class AdapterPositionToImageIndex : (Int) -> Int {
        override fun invoke(position: Int): Int = contentAdapter?.getPageIndex(position) ?: position
    }

    /** Image index to the adapter position that shows it. */
    inner class ImageIndexToAdapterPosition : (Int) -> Int {
        override fun invoke(imageIndex: Int): Int {
            val adapter = contentAdapter ?: return imageIndex
            if (!adapter.spreadEnabled) return imageIndex
            val position = adapter.spreadIndices.indexOfLast { it <= imageIndex }
            return if (position >= 0) position else 0
        }
    }
}
