/*
 * Turns a brightness slider value into new reader settings and hands them to
 * SettingsGroupBuilder2.applySettings, along with the shared settings holder, callback, labels and
 * fragment.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

class BrightnessSettingLambda(
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: (ComicReaderSettings) -> Unit,
    private val brightnessLabel: TextView,
    private val fragment: ComicPlayerFragment,
    private val eyeCareLabel: TextView,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // The slider value is shifted up by one and clamped to 1..255. So 0 becomes 1, 254 becomes
        // 255, and anything larger also becomes 255.
        SettingsGroupBuilder2.applySettings(
            current,
            onChanged,
            brightnessLabel,
            fragment,
            eyeCareLabel,
            current.element.copy(
                brightness = (value + 1).coerceIn(1, 255)
            ),
        )
    }
}
