/*
 * Saves the switch state to AppSettings.mineLocalAutoClean and, only when the switch is turned on,
 * asks the fragment to reset auto-clean with false.
 */
package com.fenlator.mvc.mine.local

import android.widget.CompoundButton
import app.settings.AppSettings

class AutoDownloadSwitchListener(
    val fragment: LocalMusicFragment2,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppSettings.mineLocalAutoClean = isChecked
        if (isChecked) fragment.resetAutoClean(false)
    }
}
