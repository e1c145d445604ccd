/*
 * Maps the line-spacing seek bar's position to a lineSpacing multiplier on a copy of the current
 * settings and passes it to NovelPlayerFragment.applySettingsSelection along with the reader's
 * views. Changes made from code, where fromUser is false, are ignored.
 */
package com.fenlator.mvc.novel.player

import android.widget.SeekBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class LineSpacingSeekListener(
    private val settingsRef: Ref.ObjectRef<NovelReaderSettings>,
    private val reader: NovelPlayerFragment,
    private val leftLabel: TextView,
    private val centerLabel: TextView,
    private val rightLabel: TextView,
    private val chapterViews: ArrayList<TextView>,
    private val pageViews: ArrayList<TextView>,
    private val pageItems: List<ReaderColorPresets.ColorPreset>,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Each step adds 0.1 to a base line spacing of 1.2.
            val newSettings = settingsRef.element.copy(lineSpacing = (progress * 10 + 120) / 100f)
            NovelPlayerFragment.applySettingsSelection(
                settingsRef,
                reader,
                leftLabel,
                centerLabel,
                rightLabel,
                chapterViews,
                pageViews,
                pageItems,
                newSettings,
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
