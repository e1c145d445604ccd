package com.fenlator.mvc.comic.player

import com.fenlator.R
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class AutoScrollPausedChanged(
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: (ComicReaderSettings) -> Unit,
    private val autoSpeedLabel: TextView,
    private val fragment: ComicPlayerFragment,
) : Function1<Boolean, Unit> {

    override fun invoke(paused: Boolean) {
        val next = current.element.copy(autoNextChapter = paused)
        // The shared ref is written first; the speed label is refreshed from next although only
        // this flag changed.
        current.element = next
        onChanged(next)
        autoSpeedLabel.text = fragment.getString(R.string.comic_auto_scroll_speed_value, next.autoScrollSpeed)
    }
}
