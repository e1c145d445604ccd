package com.fenlator.mvc.novel.player

import android.widget.CompoundButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Rebinds the whole settings panel each time the switch flips, using the settings the callback
 * returns for the new checked value.
 */
class PresetSwitchListener(
    private val callback: (Boolean) -> NovelReaderSettings,
    private val settingsRef: Ref.ObjectRef<NovelReaderSettings>,
    private val fragment: NovelPlayerFragment,
    private val fontSizeView: TextView,
    private val lineSpacingView: TextView,
    private val brightnessView: TextView,
    private val modeViews: ArrayList<TextView>,
    private val colorViews: ArrayList<TextView>,
    private val presets: List<ReaderColorPresets.Preset>
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // The callback runs before the rebind, so the panel shows the settings it just produced.
        NovelPlayerFragment.applySettingsSelection(
            settingsRef, fragment, fontSizeView, lineSpacingView, brightnessView, modeViews, colorViews, presets,
            callback.invoke(checked)
        )
    }
}
