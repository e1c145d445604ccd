/*
 * Handles the status bar capsule switch by giving SettingsGroupBuilder2.applySettings a copy of
 * the held settings with only statusBarCapsuleEnabled replaced.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class ReaderSettingToggleTwo(
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: (ComicReaderSettings) -> Unit,
    private val brightnessLabel: TextView,
    private val fragment: ComicPlayerFragment,
    private val eyeCareLabel: TextView,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // A null or non-Boolean argument makes this cast throw before any settings are touched.
        val v = it as Boolean
        SettingsGroupBuilder2.applySettings(
            current,
            onChanged,
            brightnessLabel,
            fragment,
            eyeCareLabel,
            current.element.copy(statusBarCapsuleEnabled = v),
        )
    }
}
