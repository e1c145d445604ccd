/*
 * Handles popup clicks for two screens, chosen by kind. Kind 0 casts the target to the
 * reset-password activity and the payload to a phone number. Any other kind casts them to the
 * drama-detail activity and an episode. A kind that does not match the target and payload types
 * fails with ClassCastException.
 */
package com.fenlator.mvc.account.login.waqu

import android.content.Intent
import android.view.View
import base.ComponentActivityBase
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.media2.MediaChapterBean
import app.popup.core.OnPopupClickListener

class PopupClickListener(
    private val target: ComponentActivityBase,
    private val payload: Any?,
    private val kind: Int
) : OnPopupClickListener {
    override fun onPopupClick(popup: BasePopupView, index: Int, tag: View?, data: Any?) {
        when (kind) {
            0 -> {
                val activity = target as WaquV2ResetPasswordActivity
                val phone = payload as String
                // Both -1 and 1 clear the stored captcha popup, but only 1 sends the code. It runs
                // in the activity's lifecycle scope, so it is cancelled if the activity is
                // destroyed.
                if (index == -1) {
                    activity.slideCaptchaPopup = null
                } else if (index == 1) {
                    activity.slideCaptchaPopup = null
                    activity.lifecycleScope.launch { activity.sendVerificationCode(phone) }
                }
            }
            else -> {
                val activity = target as WaquV2DramaDetailActivity
                val episode = payload as MediaChapterBean
                // Other indices are ignored; loadAll runs as soon as navigateToLogin returns.
                when (index) {
                    200002 -> activity.showBuyPopup(episode.permission, episode)
                    200003 -> {
                        activity.userService.navigateToLogin(activity)
                        activity.loadAll()
                    }
                    200004 -> activity.startActivity(Intent(activity, WaquV2BuyCoinActivity::class.java))
                }
            }
        }
    }
}
