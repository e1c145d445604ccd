/*
 * Turns user drags on the brightness seek bar into a new settings copy and hands it, with the
 * labels, chapter and page views and color presets, to the fragment's shared
 * applySettingsSelection, the same call the font-size and line-spacing listeners make.
 */
package com.fenlator.mvc.novel.player

import android.widget.SeekBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class BrightnessSeekListener(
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
        // Calls from code, such as setProgress, arrive with fromUser false and are ignored here.
        if (fromUser) {
            // Clamping keeps brightness in 1..255: progress 0 becomes 1, and a progress of 300
            // would become 255.
            val newSettings = settingsRef.element.copy(brightness = progress.coerceIn(1, 255))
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
