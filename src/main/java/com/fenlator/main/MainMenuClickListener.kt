/*
 * Handles a click by kind. Kind 0 hands OpenOfflineCacheLambda to runDrawerAction, and kind 1
 * shows a dialog with the logout text, passing LogoutClickAction to it. Kind 2 passes an
 * invitation action with true as the first argument, and any other kind navigates straight to the
 * /offline/cache route without runDrawerAction.
 */
package com.fenlator.main

import android.view.View
import com.fenlator.R
import app.route.Router
import top.lanrolia.common.ext.showDialog

class MainMenuClickListener(
    val activity: MainActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val a = activity
        when (kind) {
            0 -> a.runDrawerAction(false, OpenOfflineCacheLambda(activity = a))
            1 -> showDialog(
                a,
                message = a.getString(R.string.logout),
                something = LogoutClickAction(activity = a),
            )
            2 -> a.runDrawerAction(true, MainActivityInvitationAction(activity = a))
            else -> Router.build(a).path("/offline/cache").navigate()
        }
    }
}
