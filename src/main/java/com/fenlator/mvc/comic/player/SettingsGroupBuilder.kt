/*
 * Fills a LinearLayout with two sections: auto-scroll controls tied to the shared settings ref,
 * then reading statistics and a clickable action row. The two checkboxes and the seek bar get
 * listener objects that share the settings ref, the change callback and one speed label. That
 * label is created before them so they can hold it.
 */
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
        container.addView(fragment.createSectionTitle(fragment.getString(2131951975)))
        val autoScrollInfo: TextView = fragment.createOptionLabel(
            fragment.getString(2131951894, current.element.autoScrollSpeed)
        )
        container.addView(
            fragment.createCheckBox(
                fragment.getString(2131951889), current.element.autoScrollEnabled,
                AutoScrollEnabledChanged(current, onChanged, autoScrollInfo, fragment)
            )
        )
        container.addView(
            fragment.createCheckBox(
                fragment.getString(2131951888), current.element.autoNextChapter,
                AutoScrollPausedChanged(current, onChanged, autoScrollInfo, fragment)
            )
        )
        // The label is added here, below both checkboxes and above the seek bar, even though it
        // was built earlier.
        container.addView(autoScrollInfo)
        // The speed is shifted down by one for the seek bar, so speed 5 starts at position 4.
        container.addView(
            fragment.createSeekBar(
                9,
                current.element.autoScrollSpeed - 1,
                AutoScrollSpeedChanged(current, onChanged, autoScrollInfo, fragment)
            )
        )
        container.addView(fragment.createSectionTitle(fragment.getString(2131951976)))
        val stable = fragment.viewModel.stateFlow.value
        // Stats are keyed by the businessId of the view model's current state.
        val stats: ComicReaderStats = ComicReaderStatsStore.loadStats(stable.businessId)
        val openCount: Int? = stats.openCount
        // Milliseconds become whole minutes, floored at zero. For example, 125000 ms gives 2
        // minutes.
        val totalMinutesSafe: Long = (stats.totalReadMillis / 60000L).coerceAtLeast(0L)
        // From 60 minutes up, the total is split into hours and minutes, so 135 gives 2 and 15;
        // below 60, only minutes are formatted.
        val readDurationText: String =
            if (totalMinutesSafe >= 60L) fragment.getString(
                2131951956,
                (totalMinutesSafe / 60L),
                (totalMinutesSafe % 60L)
            ) else fragment.getString(2131951957, totalMinutesSafe)
        container.addView(
            fragment.createOptionLabel(
                fragment.getString(
                    2131951958, openCount, readDurationText,
                    fragment.getCachedChapterCount()
                )
            )
        )
        val actionText = fragment.getString(2131951920)
        // The action row is a plain TextView made clickable. Its clicks go through
        // DispatchingClickListener to ComicPlayerCallback.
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
