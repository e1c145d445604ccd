/*
 * Follows a page-jump seek bar. It clamps each position to 0..max-1, writes it to the shared
 * IntRef and relabels the page via getPageLabel. max must be at least 1, or coerceIn throws.
 */
package com.fenlator.mvc.comic.player

import android.widget.SeekBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class PageJumpSeekListener(
    val progressHolder: Ref.IntRef, val max: Int, val label: TextView,
    val activityContext: ComicPlayerFragment
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progressAt: Int, fromUser: Boolean) {
        // 实时拖动跟随
        val current = progressAt.coerceIn(0, max - 1)
        // The holder is written even for moves not made by the user.
        progressHolder.element = current
        label.text = activityContext.getPageLabel(progressHolder.element, max)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
