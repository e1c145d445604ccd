/*
 * Handles an auto-scroll on/off toggle by replacing the shared settings with an updated copy and
 * redrawing the speed label.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class AutoScrollEnabledChanged(
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: (ComicReaderSettings) -> Unit,
    private val autoSpeedLabel: TextView,
    private val fragment: ComicPlayerFragment,
) : Function1<Boolean, Unit> {

    override fun invoke(enabled: Boolean) {
        val next = current.element.copy(autoScrollEnabled = enabled)
        // Stored before onChanged so other handlers sharing this ref build on the new value.
        current.element = next
        onChanged(next)
        autoSpeedLabel.text = fragment.getString(R.string.comic_auto_scroll_speed_value, next.autoScrollSpeed)
    }
}
