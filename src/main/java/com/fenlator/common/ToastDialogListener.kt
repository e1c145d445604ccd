package com.fenlator.common

import android.content.Context
import android.content.Intent
import com.fenlator.main.SettingsActivity

/**
 * Confirm action of the dialog that says the app settings are incomplete: opens the settings.
 */
class ToastDialogListener(val activity: Context) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, SettingsActivity::class.java).addFlags(
            if (activity is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
