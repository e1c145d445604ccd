/*
 * Handles a tap on a color preset. It copies the current settings with the preset's background
 * color, text color and night-mode flag, and with the preset's list position. Then it passes that
 * copy, the shared views and the preset list to NovelPlayerFragment.applySettingsSelection.
 */
package com.fenlator.mvc.novel.player

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class PresetClickListener(
    private val settingsRef: Ref.ObjectRef<NovelReaderSettings>,
    private val preset: ReaderColorPresets.ColorPreset,
    private val position: Int,
    private val owner: NovelPlayerFragment,
    private val firstLabel: TextView,
    private val secondLabel: TextView,
    private val thirdLabel: TextView,
    private val firstItems: ArrayList<TextView>,
    private val secondItems: ArrayList<TextView>,
    private val presets: List<ReaderColorPresets.ColorPreset>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // settingsRef.element is read when the click happens, not at construction, so the copy
        // starts from the reference's value at that moment.
        NovelPlayerFragment.applySettingsSelection(
            settingsRef, owner, firstLabel, secondLabel, thirdLabel, firstItems, secondItems, presets,
            settingsRef.element.copy(
                backgroundColor = preset.backgroundColor,
                textColor = preset.textColor,
                nightMode = preset.nightMode,
                colorPosition = position
            )
        )
    }
}
