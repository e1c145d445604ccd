/*
 * Turns an eye-care darkness slider value into new reader settings and passes them to
 * SettingsGroupBuilder2.applySettings, along with the shared holder, callback, labels and
 * fragment.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

class EyeCareDarknessSettingLambda(
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: (ComicReaderSettings) -> Unit,
    private val brightnessLabel: TextView,
    private val fragment: ComicPlayerFragment,
    private val eyeCareLabel: TextView,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // The value is clamped to 0..72, so -3 becomes 0 and 90 becomes 72.
        SettingsGroupBuilder2.applySettings(
            current,
            onChanged,
            brightnessLabel,
            fragment,
            eyeCareLabel,
            current.element.copy(
                eyeCareDarkness = value.coerceIn(0, 72)
            ),
        )
    }
}
