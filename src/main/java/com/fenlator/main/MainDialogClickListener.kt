/*
 * Handles a click by kind. Kind 0 hands OpenSystemNoticeLambda to runDrawerAction, and every other
 * kind switches dark mode through the activity's darkModeService.
 */
package com.fenlator.main

import android.view.View
import com.fenlator.common.DarkModeManager
import com.fenlator.ext.ToastUtils2

class MainDialogClickListener(
    val activity: MainActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val a = activity
        when (kind) {
            0 -> a.runDrawerAction(false, OpenSystemNoticeLambda(activity = a))
            else -> {
                val service = a.darkModeService
                // The mode passed on is the opposite of what isDarkMode reports now, so this
                // flips the current mode.
                val mode = if (service.isDarkMode(a)) DarkModeManager.Mode.Light else DarkModeManager.Mode.Dark
                // A failing setMode is caught here: its stack trace is printed and the activity's
                // tag is logged, so the exception does not leave onClick.
                try {
                    a.darkModeService.setMode(mode)
                } catch (exc: Exception) {
                    exc.printStackTrace()
                    val tip = exc.toString()
                    ToastUtils2.logDebug(a.tag)
                }
            }
        }
    }
}
