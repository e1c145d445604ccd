package com.fenlator

import android.content.Context
import android.content.res.Configuration
import com.blankj.utilcode.util.ActivityUtils

class IsLightModeLambda(
    private val app: FmApp
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Fails if the dark mode service has not been initialized yet
        app.darkModeService
        val context: Context? = ActivityUtils.getTopActivity()
        // Exact negation of the dark check, so a missing top activity counts as light mode.
        return !(context != null &&
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
    }
}
