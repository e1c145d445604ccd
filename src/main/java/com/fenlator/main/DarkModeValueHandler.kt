/*
 * Callback for the chosen start time of scheduled dark mode: sends the new start minutes and the
 * saved end time to the dark mode service, then shows the minutes as the preference summary.
 */
package com.fenlator.main

import androidx.preference.Preference
import app.settings.AppSettings

/**
 * 深色模式开始时间选择回调。
 * 将所选开始时间与当前结束时间交给深色模式服务，并更新对应 Preference 的摘要文案。
 */
internal class DarkModeValueHandler(
    private val fragment: SettingsActivity.SettingsFragment,
    private val preference: Preference
) : (Int) -> Unit {
    override fun invoke(minutes: Int) {
        // The end is read from AppSettings on each call.
        fragment.darkModeService.update(
            minutes,
            AppSettings.scheduledDarkModeEndMinutes
        )
        preference.summary = SettingsActivity.SettingsFragment.formatDuration(minutes)
    }
}
