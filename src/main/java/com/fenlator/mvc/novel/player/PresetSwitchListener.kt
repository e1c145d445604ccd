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
    private val state: Ref.ObjectRef<NovelPlayerState>,
    private val fragment: NovelPlayerFragment,
    private val titleView: TextView,
    private val subtitleView: TextView,
    private val countView: TextView,
    private val chapterItems: ArrayList<Any>,
    private val favoriteItems: ArrayList<Any>,
    private val presets: List<Any>
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // The callback runs before the rebind, so the panel shows the settings it just produced.
        NovelPlayerFragment.bindSettingsPanel(
            currentState = state,
            fragment = fragment,
            titleView = titleView,
            subtitleView = subtitleView,
            countView = countView,
            chapterItems = chapterItems,
            favoriteItems = favoriteItems,
            presets = presets,
            settings = callback.invoke(checked)
        )
    }
}
