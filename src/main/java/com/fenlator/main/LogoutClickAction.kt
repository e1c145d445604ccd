/*
 * Logs the user out when invoked as a click handler. In the activity's coroutine scope it releases
 * the player, calls logout, switches the drawer views to their logged-out state and reloads the
 * quick menu.
 */
package com.fenlator.main

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlator.R
import com.fenlator.common.manager.DialogManager
import com.fenlator.service.PlayerHolder
import common.CoroutineScopes
import kotlinx.coroutines.launch

class LogoutClickAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        CoroutineScopes.scopeOf(activity).launch {
            PlayerHolder.releasePlayer(activity)
            activity.userService.logout(activity)

            activity.binding().navigationView.findViewById<LinearLayout>(R.id.nav_login_entry).visibility = View.VISIBLE
            activity.binding().navigationView.findViewById<LinearLayout>(R.id.nav_user_info).visibility = View.GONE
            activity.binding().navigationView.findViewById<ImageView>(R.id.nav_vip_badge).visibility = View.GONE
            activity.binding().navigationView.findViewById<View>(R.id.nav_logout).visibility = View.GONE
            activity.binding().navigationView.findViewById<TextView>(R.id.nav_user_name).text =
                activity.getString(R.string.nav_click_login)
            // load suspends until the menu request ends, so the DialogManager reset below runs
            // only afterwards.
            DrawerQuickMenuLoader(activity).load()

            // 清除数据
            DialogManager.setUserId(0L)
            DialogManager.clearQueue()
        }
    }
}
