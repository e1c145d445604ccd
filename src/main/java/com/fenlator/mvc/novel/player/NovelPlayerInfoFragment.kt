/*
 * Shows the book-info panel inside the novel player, drawing everything from a
 * NovelPlayerViewModel shared with the parent fragment. onLazyCreate first attaches numbered click
 * dispatchers, then collects the view model's state and redraws every field on each emission. A
 * boolean resource splits the behaviour in two: on wide screens R.id.list is a RecyclerView of
 * label tags, while on narrow screens the same id is a TextView, so the two branches must stay in
 * step with the layouts. Reading time and open counts come from NovelReaderStatsStore and are
 * reloaded on every emission.
 */
package com.fenlator.mvc.novel.player

import tags.TagsAdapter
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener3.DispatchClickListener
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.common.BaseFragment2
import com.fenlator.databinding.FragmentNovelPlayerInfoBinding
import decoration.GridSpacingItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import adapter.ClickHandler
import badge.UiUtils
import top.lanrolia.common.ext.viewBindings

class NovelPlayerInfoFragment : BaseFragment2() {
    private val viewBinding = viewBindings<FragmentNovelPlayerInfoBinding>()
    /**
     * Scoping to requireParentFragment shares one state with the parent and its other children,
     * and it throws if this fragment is not nested.
     */
    private val viewModel by viewModels<NovelPlayerViewModel>({ requireParentFragment() })
    private val labelAdapter = TagsAdapter()
    private val binding: FragmentNovelPlayerInfoBinding
        get() = viewBinding.value

    private fun isWideScreen(): Boolean {
        // The value comes from configuration-qualified resources, so it decides both the layout
        // branch and how R.id.list is cast below.
        return resources.getBoolean(R.bool.novel_player_wide)
    }

    override fun getRootView(): View? {
        return this.binding.root
    }

    override fun lazyLoadEnabled(): Boolean {
        return false
    }

    override fun onLazyCreate() {
        super.onLazyCreate()
        if (isWideScreen()) {
            // Wide layouts show the labels as a grid
            val recyclerView = this.binding.root.findViewById<RecyclerView>(R.id.list)
            // The 4 columns here must match the span count of 4 in the GridLayoutManager for the
            // spacing to line up.
            UiUtils.addItemDecorationOnce(recyclerView, GridSpacingItemDecoration(4, 18, false))
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
            recyclerView.adapter = this.labelAdapter
            // The compact flag changes how existing items bind, so the adapter is redrawn right
            // after it is set.
            this.labelAdapter.isCompact = true
            this.labelAdapter.notifyDataSetChanged()
        }
        // On wide screens only the cover opens the action, while on narrow screens the whole info
        // block does.
        if (isWideScreen()) {
            this.binding.clBookInfo.isClickable = false
            this.binding.ivCover.setOnClickListener(ClickHandler(27, this))
        } else {
            this.binding.clBookInfo.setOnClickListener(app.listener3.ClickDispatcher(24, this))
        }
        // The section is hidden here and again on every state emission, so it never becomes
        // visible in this code.
        this.binding.hiddenSection.visibility = GONE
        this.binding.btnAction.setOnClickListener(com.fenlator.ai.companion.ClickDispatcher(23, this))
        this.binding.tvComment.setOnClickListener(ClickDispatcher2(22, this))
        // The close button is not in every layout, so the listener is attached through a null-safe
        // call.
        val view = this.binding.root.findViewById<View>(R.id.iv_close)
        view?.setOnClickListener(DispatchClickListener(25, this))
        lifecycleScope.launch {
            // collectLatest cancels an unfinished redraw when a newer state arrives.
            viewModel.state.collectLatest { state ->
                val detail = state.detail
                // Only the narrow layout follows the reader's colour settings; the wide layout
                // keeps its own colours.
                if (!isWideScreen()) {
                    this@NovelPlayerInfoFragment.binding.root.setBackgroundColor(state.settings.backgroundColor)
                    this@NovelPlayerInfoFragment.binding.tvTitle.setTextColor(state.settings.textColor)
                    this@NovelPlayerInfoFragment.binding.tvSynopsis.setTextColor(state.settings.textColor)
                }
                // A blank URL skips loading, so whatever image was shown before stays.
                if (!detail?.coverImgUrl.isNullOrBlank()) {
                    Glide.with(this@NovelPlayerInfoFragment.binding.ivCover)
                        .load(detail?.coverImgUrl).centerCrop().into(this@NovelPlayerInfoFragment.binding.ivCover)
                }
                this@NovelPlayerInfoFragment.binding.tvTitle.text = detail?.businessName ?: ""
                val author = detail?.authorName?.takeIf { it.isNotBlank() }
                // A missing author hides the line on wide screens, but on narrow screens the line
                // stays visible with a placeholder.
                this@NovelPlayerInfoFragment.binding.tvAuthor.visibility =
                    if (!this@NovelPlayerInfoFragment.isWideScreen() || author != null) VISIBLE else GONE
                this@NovelPlayerInfoFragment.binding.tvAuthor.text = author?.let {
                    getString(
                        R.string.novel_player_author_name, it
                    )
                } ?: getString(R.string.novel_player_author_placeholder)
                binding.tvCategory.setText(
                    if (isWideScreen()) detail?.categoryName ?: "" else detail?.categoryName?.takeIf { it.isNotBlank() }
                        ?.let {
                            getString(R.string.novel_player_category_name, it)
                        } ?: getString(
                        R.string.novel_player_categor_placeholder2
                    )
                )
                // Integer division drops the remainder: 12500 words shows 12, and 800 shows 0. On
                // narrow screens, 800 still gets the formatted string because only counts of zero
                // or less fall back to the placeholder.
                binding.tvWordCount.text = if (isWideScreen()) {
                    getString(
                        R.string.novel_player_word_count,
                        (detail?.wordCount ?: 0) / 1000
                    )
                } else detail?.wordCount?.toInt()?.takeIf { it > 0 }?.let {
                    getString(R.string.novel_player_word_count2, it / 1000)
                } ?: getString(R.string.novel_player_word_count_placeholder2)
                // An updateStatus of 1 means finished and 0 means serializing; null or any other
                // value gives the placeholder.
                val readingStatus = when (detail?.updateStatus) {
                    1 -> getString(R.string.novel_player_reading_status_end)
                    0 -> getString(R.string.novel_player_reading_status_serializing)
                    else -> getString(R.string.novel_player_reading_placeholder)
                }
                // When the detail has no total, the number of chapters already loaded stands in.
                val chapterCount = detail?.totalChapterNum ?: state.chapters.size
                this@NovelPlayerInfoFragment.binding.tvChapterInfo.text = if (isWideScreen()) {
                    getString(
                        if (detail?.updateStatus == 0) R.string.novel_player_info_overview_fallback else R.string.novel_player_info_overview,
                        chapterCount
                    )
                } else {
                    getString(
                        R.string.novel_player_info_overview_placeholder,
                        readingStatus,
                        chapterCount
                    )
                }
                // The server's last-played chapter takes precedence, and the state's current
                // chapter is used only when it is absent.
                val chapterName =
                    detail?.lastPlayedChapterVo?.lastPlayedChapterName
                        ?: state.getCurrentChapter()?.chapterName
                binding.tvLastChapter.visibility =
                    if (!isWideScreen() && !chapterName.isNullOrBlank()) VISIBLE else GONE
                binding.tvLastChapter.text = chapterName?.let {
                    getString(
                        R.string.novel_player_latest_read_chapter,
                        it
                    )
                } ?: ""
                val stats =
                    NovelReaderStatsStore.loadStats(state.businessId)
                this@NovelPlayerInfoFragment.binding.tvReadStats.text =
                    getString(R.string.novel_player_reader_stats, stats.openCount, run {
                        // For example, 7,500,000 ms is 125 minutes, which gives 2 h 5 min, while
                        // 45 minutes has no hour part and uses the minutes-only string. Negative
                        // totals are clamped to 0.
                        val minutes = (stats.totalReadMillis / 60000L).coerceAtLeast(0L)
                        val hours = minutes / 60
                        val remainingMinutes = minutes % 60
                        if (hours > 0) getString(
                            R.string.novel_player_duration_hm_placeholder,
                            hours,
                            remainingMinutes
                        )
                        else getString(R.string.novel_player_duration_m_placeholder, remainingMinutes)
                    }, state.cachedChapterIds.size)
                if (isWideScreen()) {
                    labelAdapter.setItems(detail?.labelList ?: emptyList())
                } else {
                    val textView = binding.root.findViewById<TextView>(R.id.list)
                    // Labels are joined with a middle dot, so ["A","B"] becomes "A · B". An empty
                    // or null list gives an empty string, and the line below then hides the view.
                    textView.text = detail?.labelList?.takeIf { it.isNotEmpty() }
                        ?.joinToString(" · ") ?: ""
                    textView.visibility = if (textView.text.isNullOrBlank()) GONE else VISIBLE
                }
                binding.hiddenSection.visibility = GONE
                // Zero or missing comment counts show the empty-tab text instead of a number.
                binding.tvComment.text = state.detailCount?.commentCount?.toInt()?.takeIf { it > 0 }?.let {
                    this@NovelPlayerInfoFragment.getString(R.string.book_detail_tab_comment, it)
                } ?: getString(R.string.book_detail_tab_comment_empty)
                this@NovelPlayerInfoFragment.binding.tvSynopsis.text = if (isWideScreen()) {
                    // On wide screens a blank synopsis is shown as is, and only null falls back;
                    // on narrow screens blank text also gets the placeholder.
                    detail?.synopsis ?: getString(R.string.novel_player_book_info_placeholder)
                } else {
                    detail?.synopsis?.takeIf { it.isNotBlank() } ?: getString(R.string.novel_player_book_info_placeholder)
                }
            }
        }
    }
}
