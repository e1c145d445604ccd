package com.fenlator.mvc.comic.player

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlator.ai.companion.DispatchingClickListener
import kotlin.jvm.internal.Ref

class SettingsGroupBuilder(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: SettingsUpdateFunction
) : Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
        val container = p1
        container.addView(ComicPlayerFragment.Companion.createTitleView(fragment, fragment.getString(2131951975)))
        // Created before the two checkboxes so their actions can update it, but added to the
        // container only after them, so it appears below both.
        val autoScrollInfo: TextView = ComicPlayerFragment.Companion.createBodyTextView(
            fragment,
            fragment.getString(2131951894, current.element.getAutoScrollSpeed())
        )
        container.addView(
            ComicPlayerFragment.Companion.createCheckBox(
                fragment,
                fragment.getString(2131951889), current.element.getAutoScrollEnabled(),
                IncrementChapterCountAction(current, onChanged, autoScrollInfo, fragment)
            )
        )
        container.addView(
            ComicPlayerFragment.Companion.createCheckBox(
                fragment,
                fragment.getString(2131951888), current.element.getAutoNextChapter(),
                DecrementChapterCountAction(current, onChanged, autoScrollInfo, fragment)
            )
        )
        container.addView(autoScrollInfo)
        container.addView(
            ComicPlayerFragment.Companion.createSeekBar(
                fragment,
                9,
                current.element.getAutoScrollSpeed() - 1,
                SeekChapterCountAction(current, onChanged, autoScrollInfo, fragment)
            )
        )
        container.addView(ComicPlayerFragment.Companion.createTitleView(fragment, fragment.getString(2131951976)))
        // Stats are read once, from the state at build time, and are not refreshed while the group
        // is shown.
        val stable = fragment.getViewModel().getStateFlow().getValue()
        val stats: ComicReaderStats = ComicReaderStatsStore.Companion.getInstance().loadStats(stable.getBusinessId())
        val openCount: Int? = stats.getOpenCount()
        // Whole minutes, truncated, never negative. For example, 5,400,000 ms becomes 90 minutes.
        val totalMinutesSafe: Long = (stats.getTotalReadMillis() / 60000L).coerceAtLeast(0L)
        // At 60 minutes or more the hour and remainder are formatted separately, so 90 becomes 1
        // and 30. Below that a single count is used, so 45 stays 45.
        val readDurationText: String =
            if (totalMinutesSafe >= 60L) fragment.getString(
                2131951956,
                (totalMinutesSafe / 60L),
                (totalMinutesSafe % 60L)
            ) else fragment.getString(2131951957, totalMinutesSafe)
        container.addView(
            ComicPlayerFragment.Companion.createBodyTextView(
                fragment,
                fragment.getString(
                    2131951958, openCount, readDurationText,
                    fragment.countDownloadedChapters()
                )
            )
        )
        val actionText = fragment.getString(2131951920)
        val action = ComicPlayerCallback(fragment)
        val actionButton = TextView(fragment.requireContext())
        actionButton.text = actionText
        actionButton.textSize = 14.0f
        actionButton.setTextColor(Color.parseColor("#FF333333"))
        actionButton.gravity = 16
        actionButton.includeFontPadding = false
        actionButton.minHeight = fragment.dpToPx(40)
        actionButton.setPadding(0, fragment.dpToPx(8), 0, fragment.dpToPx(8))
        actionButton.isClickable = true
        actionButton.setOnClickListener(DispatchingClickListener(13, action))
        container.addView(actionButton)
    }
}
