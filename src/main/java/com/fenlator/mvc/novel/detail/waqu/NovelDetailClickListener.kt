/*
 * Handles clicks on the novel detail screen by mode: mode 0 closes the activity, and any other
 * mode runs the subscribe toggle only once the user service's login check passes.
 */
package com.fenlator.mvc.novel.detail.waqu

import android.view.View

class NovelDetailClickListener(
    private val activity: WaquV2NovelDetailActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.finish()
            else -> activity.userService.checkLogin(activity, onLogin = ToggleSubscribeLambda(activity))
        }
    }
}
