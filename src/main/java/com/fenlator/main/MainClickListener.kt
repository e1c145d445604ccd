/*
 * Routes a click by type: 0 opens the drawer, 1 runs the settings route, and any other value runs
 * the ranking action, both through runWithLogin with false.
 */
package com.fenlator.main

import android.view.View

/**
 * MainActivity 中按钮的点击监听器，按 type 分派点击逻辑。
 */
class MainClickListener(private val activity: MainActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> activity.openDrawer()
            1 -> activity.runWithLogin(false, action = MainActivitySettingsRoute(activity))
            else -> activity.runWithLogin(false, action = OpenRankingAction(activity))
        }
    }
}
