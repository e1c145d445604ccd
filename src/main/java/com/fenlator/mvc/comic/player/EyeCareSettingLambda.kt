/*
 * Copies the current reader settings with eyeCareEnabled set to the switch state, then applies
 * them through SettingsGroupBuilder2.applySettings with the shared holder, callback, labels and
 * fragment.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

class EyeCareSettingLambda(
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: (ComicReaderSettings) -> Unit,
    private val brightnessLabel: TextView,
    private val fragment: ComicPlayerFragment,
    private val eyeCareLabel: TextView,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // Unlike the slider callbacks, this flag is stored as given, with no clamping.
        SettingsGroupBuilder2.applySettings(
            current,
            onChanged,
            brightnessLabel,
            fragment,
            eyeCareLabel,
            current.element.copy(
                eyeCareEnabled = value,
            ),
        )
    }
}
