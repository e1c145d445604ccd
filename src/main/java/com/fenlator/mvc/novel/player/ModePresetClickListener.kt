/*
 * Handles a tap on a page-mode option. It copies the current reader settings with only pageMode
 * replaced by this listener's fixed mode, then passes that copy, the shared labels, the item lists
 * and the presets to NovelPlayerFragment.applySettingsSelection.
 */
package com.fenlator.mvc.novel.player

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class ModePresetClickListener(
    private val settingsRef: Ref.ObjectRef<NovelReaderSettings>,
    private val mode: ReadMode,
    private val owner: NovelPlayerFragment,
    private val firstLabel: TextView,
    private val secondLabel: TextView,
    private val thirdLabel: TextView,
    private val firstItems: ArrayList<TextView>,
    private val secondItems: ArrayList<TextView>,
    private val presets: List<ReaderColorPresets.ColorPreset>
) : View.OnClickListener {
    override fun onClick(view: View) {
        NovelPlayerFragment.applySettingsSelection(
            settingsRef, owner, firstLabel, secondLabel, thirdLabel, firstItems, secondItems, presets,
            settingsRef.element.copy(pageMode = mode)
        )
    }
}
