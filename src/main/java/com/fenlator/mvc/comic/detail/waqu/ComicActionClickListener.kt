package com.fenlator.mvc.comic.detail.waqu

import android.view.View

/**
 * kind 0 closes the screen. Any other kind starts login.
 */
class ComicActionClickListener(
    private val target: WaquV2ComicDetailActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target.finish()
            }
            else -> {
                // Once signed in, the collect state of this comic is toggled.
                target.userService.checkLogin(target, onLogin = ToggleSubscribeLauncher(target))
            }
        }
    }
}
