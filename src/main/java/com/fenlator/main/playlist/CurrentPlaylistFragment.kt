/*
 * Shows the player's current session queue in a half-screen bottom sheet, fifty rows per page.
 * Each session LiveData update rebuilds the header count, the page chips and the rows, stores the
 * list in playlist, and loadPage slices that list into the FeedAdapter. Each current-item update
 * rebinds the rows and jumps to the page and row of the playing item, keeping currentPage and the
 * checked chip in step. One row callback passes the item's mediaId to setUrl, and another starts
 * an offline download of it. A playback-status flow drives the status icon level and the status
 * text.
 */
package com.fenlator.main.playlist

import top.lanrolia.common.widget.appendStyle
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.R
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.databinding.FragmentCurrentPlaylistBinding
import com.fenlator.databinding.ItemCurrentPlaylistBinding
import com.fenlator.offline.OfflineDownloadHelper
import com.fenlator.service.PlaybackStatus
import com.fenlator.service.PlayerController
import com.fenlator.utils.MediaUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import feed.FeedAdapter
import androidx.media3.common.MediaItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import top.lanrolia.common.ext.viewBindings
import javax.inject.Inject

class CurrentPlaylistFragment : PlaylistBaseBottomSheet() {

    override fun getTheme(): Int = R.style.FYBottomSheetStyle

    val binding by viewBindings<FragmentCurrentPlaylistBinding>()
    private val adapter by lazy { FeedAdapter<MediaItem>() }
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }
    @Inject
    lateinit var playerController: PlayerController
    /**
     * Holds the last session list received; loadPage pages through it, and it starts empty so an
     * early loadPage shows no rows.
     */
    private var playlist: List<MediaItem> = kotlin.collections.emptyList()
    /**
     * Zero-based index of the page on screen; PositionClickListener also writes it together with
     * loadPage.
     */
    var currentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FYBottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set height to half screen for half-screen BottomSheet display
        val displayMetrics = DisplayMetrics()
        // getMetrics fills heightPixels, for example 2400 px gives a root height of 1200; with no
        // activity the metrics keep their zero defaults.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val halfScreenHeight = displayMetrics.heightPixels / 2
        binding.root.layoutParams.height = halfScreenHeight
        binding.root.requestLayout()

        // Size the BottomSheet to half the screen height and expand it
        dialog?.let { dlg ->
            val bottomSheet = dlg.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // peekHeight matches the root height, the sheet opens expanded and dragging is
                // off, so the sheet stays at half the screen.
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.peekHeight = halfScreenHeight
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
            }
        }

        binding.actionButton.setOnClickListener(ClickDispatcher2(8, this))

        // MediaItem rows are bound through CurrentPlaylistAdapter with ItemCurrentPlaylistBinding;
        // the second callback turns the item into a chapter with MediaUtils.toChapter and passes
        // the recycler view to the download helper.
        adapter.register(
            CurrentPlaylistAdapter(
                playerController,
                { item, _ -> playerController.setUrl(item.mediaId) },
                { item, _ ->
                    val ctx = requireContext()
                    OfflineDownloadHelper.startDownload(
                        ctx,
                        lifecycleScope,
                        MediaUtils.toChapter(item),
                        binding.recyclerView
                    )
                }),
            ItemCurrentPlaylistBinding::class,
            MediaItem::class
        )

        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(adapter)

        lifecycleScope.launch {
            // collectLatest drops an unfinished block when a newer value arrives; the value is
            // cast to PlaybackStatus, so any other type throws, and its order sets the icon's
            // drawable level while labelRes sets the text.
            playerController.getIsPlayingFlow().collectLatest { isPlaying ->
                binding.statusIcon.setImageLevel((isPlaying as PlaybackStatus).order)
                binding.statusText.setText(isPlaying.labelRes)
            }
        }

        val mediaSession = playerController.getSession()
        mediaSession.observe(this) { list ->
            if (list != null) {
                val size = list.size
                // The header is the current-list title, followed by the styled size text only when
                // the list is not empty; the colour falls back to 0 when there is no context.
                binding.headerText.setText(SpannedString(SpannableStringBuilder().apply {
                    append(getString(R.string.play_current_list))
                    if (size > 0) {
                        val sizeInfo = getString(R.string.current_custom_play_size, size)
                        val color = context?.let { ContextCompat.getColor(it, R.color.text_main) } ?: 0
                        appendStyle(sizeInfo, color, true)
                    }
                }))
                playlist = list
                
                // Chips appear only when the list is longer than one page. For example, 120 items
                // give numPages (120 + 49) / 50 = 3 with labels 1-50, 51-100 and 101-120, while
                // exactly 50 items hide the chip row.
                val pageSize = 50
                binding.chipGroup.removeAllViews()
                if (size > pageSize) {
                    binding.chipScroll.setVisibility(View.VISIBLE)
                    val numPages = (size + pageSize - 1) / pageSize
                    for (i in 0 until numPages) {
                        val startNum = i * pageSize + 1
                        val endNum = kotlin.math.min((i + 1) * pageSize, size)
                        val lastPageStartNum = (numPages - 1) * pageSize + 1
                        
                        val labelText = if (startNum == lastPageStartNum) {
                            "$startNum-$size"
                        } else {
                            "$startNum-$endNum"
                        }
                        
                        val chip = Chip(requireContext()).apply {
                            text = labelText
                            isClickable = true
                            isCheckable = true
                            
                            setChipBackgroundColorResource(R.color.chip_session_background_tint)
                            setTextColor(resources.getColorStateList(R.color.chip_session_text_color, null))
                            setTextAppearance(R.style.TextAppearance_App_Chip)
                            setChipMinHeightResource(R.dimen.chip_session_height)
                            
                            // Each chip captures its own i, so tapping the third chip loads rows
                            // 101-150.
                            setOnClickListener {
                                currentPage = i
                                loadPage(i)
                            }
                        }
                        binding.chipGroup.addView(chip)
                    }
                    // Select chip 0
                    val firstChipId = binding.chipGroup.getChildAt(0).id
                    // The chips are rebuilt on every session change, so the selection goes back to
                    // the first chip and page 0 is loaded, even if another page was showing.
                    binding.chipGroup.check(firstChipId)
                    currentPage = 0
                } else {
                    binding.chipScroll.setVisibility(View.GONE)
                    currentPage = 0
                }
                // This runs in both branches, so a short or empty list still refills the adapter.
                loadPage(0)
            }
        }

        val currentItem = playerController.getCurrentItem()
        currentItem.observe(this) { currentSong ->
            adapter.notifyDataSetChanged()
            
            // Scroll to current item and update chip if needed
            val playlist = playerController.getSession().value
            if (!playlist.isNullOrEmpty() && currentSong != null) {
                var currentIndex = -1
                for (i in playlist.indices) {
                    if (playlist[i].mediaId == currentSong.mediaId) {
                        currentIndex = i
                        break
                    }
                }
                if (currentIndex >= 0) {
                    val pageSize = 50
                    // For example, index 123 gives page 2 and local row 23; the chip and the page
                    // change only when the page differs, and the scroll uses the local row because
                    // the adapter holds one page.
                    val pageForCurrent = currentIndex / pageSize
                    if (pageForCurrent != currentPage) {
                        currentPage = pageForCurrent
                        val chipId = binding.chipGroup.getChildAt(pageForCurrent).id
                        binding.chipGroup.check(chipId)
                        loadPage(pageForCurrent)
                    }
                    val localIndex = currentIndex % pageSize
                    layoutManager.scrollToPosition(localIndex)
                }
            }
        }
    }


    /**
     * Slices playlist into the adapter. For example, page 2 of 120 items gives start 100 and end
     * min(150, 120) = 120, which is rows 100 to 119.
     */
    fun loadPage(page: Int) {
        val pageSize = 50
        val start = page * pageSize
        val end = kotlin.math.min(start + pageSize, playlist.size)
        // A page past the end (page 0 of an empty list) shows no rows.
        if (start < playlist.size) {
            val subList = playlist.subList(start, end)
            adapter.setItems(subList)
        } else {
            adapter.setItems(emptyList())
        }
    }
}
