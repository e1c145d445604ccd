/*
 * Adapts a SeekBar listener to a single callback that receives progress changes.
 */
package com.fenlator.mvc.comic.player

import android.widget.SeekBar

class ProgressChangeListener(
    private val onChanged: (Int) -> Unit,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        // Changes set from code report fromUser false and are skipped, so initializing the bar
        // doesn't fire onChanged.
        if (fromUser) onChanged(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}

/** The name the settings dialog uses for [ProgressChangeListener]. */
typealias SettingSeekBarListener = ProgressChangeListener
