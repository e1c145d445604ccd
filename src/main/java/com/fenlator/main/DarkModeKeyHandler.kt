/*
 * Callback for the chosen end time of scheduled dark mode: sends the saved start time and the new
 * end minutes to the dark mode service, then shows the minutes as the preference summary.
 */
package com.fenlator.main

import androidx.preference.Preference
import app.settings.AppSettings

/**
 * 深色模式结束时间选择回调。
 * 将当前开始时间与所选结束时间交给深色模式服务，并更新对应 Preference 的摘要文案。
 */
internal class DarkModeKeyHandler(
    private val fragment: SettingsActivity.SettingsFragment,
    private val preference: Preference
) : (Int) -> Unit {
    override fun invoke(minutes: Int) {
        // The start is read from AppSettings on each call.
        fragment.darkModeService.update(
            AppSettings.scheduledDarkModeStartMinutes,
            minutes
        )
        preference.summary = SettingsActivity.SettingsFragment.formatDuration(minutes)
    }
}
