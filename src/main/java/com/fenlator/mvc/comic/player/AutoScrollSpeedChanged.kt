/*
 * Applies a chosen speed to the shared settings, notifies the listener and shows the stored speed.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class AutoScrollSpeedChanged(
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: (ComicReaderSettings) -> Unit,
    private val autoSpeedLabel: TextView,
    private val fragment: ComicPlayerFragment,
) : Function1<Int, Unit> {

    override fun invoke(speed: Int) {
        // Stores one more than the received value, so 0 becomes speed 1 and 4 becomes 5.
        val next = current.element.copy(autoScrollSpeed = speed + 1)
        current.element = next
        onChanged(next)
        autoSpeedLabel.text = fragment.getString(R.string.comic_auto_scroll_speed_value, next.autoScrollSpeed)
    }
}
