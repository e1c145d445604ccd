/*
 * Handles a click by kind: kind 0 shows the activity's menu dialog, while kinds 1, 2 and any other
 * value hand drawer-entry, buy-VIP and guess actions to runDrawerAction, with true as the first
 * argument only for kind 2.
 */
package com.fenlator.main

import android.view.View

class MainNavClickListener(
    val activity: MainActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val a = activity
        when (kind) {
            0 -> a.showMenuDialog()
            1 -> a.runDrawerAction(false, MainActivityDrawerFixedEntry(activity = a))
            2 -> a.runDrawerAction(true, MainActivityBuyVipAction(activity = a))
            else -> a.runDrawerAction(false, OpenGuessLambda(activity = a))
        }
    }
}
