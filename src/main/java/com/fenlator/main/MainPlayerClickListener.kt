/*
 * Handles a click by kind, with a precondition on each action. Kind 0 needs a comic progress from
 * ComicProgressStore and passes it into OpenComicPlayerLambda. Kind 1 goes through the user
 * service's login check with MainActivityUserDialogAction. Any other kind needs a current song in
 * the app's storage. A missing progress or song shows a short toast instead of running the action.
 */
package com.fenlator.main

import android.view.View
import com.fenlator.R
import com.fenlator.mvc.account.service.UserService.AccountLoginHelper
import com.fenlator.mvc.comic.player.ComicProgressStore
import com.fenlator.FmApp

class MainPlayerClickListener(
    val activity: MainActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val a = activity
        when (kind) {
            0 -> {
                val latest = ComicProgressStore.findLatestProgress()
                if (latest == null) {
                    com.blankj.utilcode.util.ToastUtils.showShort(a.getString(R.string.myInterestHint))
                } else {
                    a.runDrawerAction(false, OpenComicPlayerLambda(activity = a, progress = latest))
                }
            }
            1 -> a.userService.checkLogin(
                a,
                false,
                null,
                MainActivityUserDialogAction(activity = a),
            )
            else -> {
                // The cast to FmApp throws ClassCastException if the activity's application is of
                // another class.
                val app = a.application as FmApp
                if (app.resolveStorage().currentSong.value == null) {
                    com.blankj.utilcode.util.ToastUtils.showShort(a.getString(R.string.myInterestLogin))
                } else {
                    a.runDrawerAction(false, MainActivityPlayingRoute(activity = a))
                }
            }
        }
    }
}
