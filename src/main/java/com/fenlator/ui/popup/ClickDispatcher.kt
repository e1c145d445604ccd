/*
 * Routes a click to the action chosen by type, casting target to the class that type expects: 0
 * and 2 close a popup, 1 closes the more-menu and opens the playing screen's speed menu, 3 opens
 * the playlist behind a login check, 4 sends a notice action, and any other value treats target as
 * a DialogPopupBase.
 */
package com.fenlator.ui.popup

import android.view.View
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.widget.PlayBarMini
import com.fenlator.widget.ShowPlaylistAction
import dialog.DialogPopupBase
import app.notice.NoticeDialogFragment

// 按 type 分发各弹窗和控件的点击事件
class ClickDispatcher(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // A target whose class does not match its type throws ClassCastException at the cast.
        when (type) {
            0 -> {
                (target as WaquV2CustomTimePopup).dismiss()
            }
            1 -> {
                (target as WaquV2PlayerMorePopup).dismiss()
                (target.playerHolder.activity as PlayingActivity).showSpeedMenu()
            }
            2 -> {
                (target as WaquV2SubtitleSpeedPopup).dismiss()
            }
            3 -> {
                (target as PlayBarMini).runIfLoggedIn(ShowPlaylistAction(target), "mini_player:playlist")
            }
            4 -> {
                (target as NoticeDialogFragment).sendNoticeAction()
            }
            else -> {
                (target as DialogPopupBase).onButtonClick?.invoke(target, 1)
                // The button callback gets index 1 and runs before the dismiss check, so it still
                // sees the dialog open; a null callback is skipped but dismissal still applies.
                if (target.dismissOnClick) {
                    target.dismiss()
                }
            }
        }
    }
}
