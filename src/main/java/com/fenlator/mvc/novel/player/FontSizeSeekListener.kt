/*
 * Maps the font-size seek bar's position to a fontSize value on a copy of the current settings,
 * then passes that copy and the reader's views to NovelPlayerFragment.applySettingsSelection. Only
 * user-driven changes go through; progress set from code is skipped.
 */
package com.fenlator.mvc.novel.player

import android.widget.SeekBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class FontSizeSeekListener(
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
            // Progress 0 maps to the smallest font size, 14.
            val newSettings = settingsRef.element.copy(fontSize = (progress + 14).toFloat())
            // The copy is made from settingsRef.element as it is now, so fields changed by the
            // other listeners since setup are kept.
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
