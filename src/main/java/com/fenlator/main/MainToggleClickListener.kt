/*
 * Hands one of three actions to runDrawerAction by kind: OpenLocalMusicLambda for 0,
 * MainActivityPendingRefresh for 1, and MainActivityCouponListAction, with true as the first
 * argument, for any other kind.
 */
package com.fenlator.main

import android.view.View

class MainToggleClickListener(
    val activity: MainActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val a = activity
        when (kind) {
            0 -> a.runDrawerAction(false, OpenLocalMusicLambda(activity = a))
            1 -> a.runDrawerAction(false, MainActivityPendingRefresh(activity = a))
            else -> a.runDrawerAction(true, MainActivityCouponListAction(activity = a))
        }
    }
}
