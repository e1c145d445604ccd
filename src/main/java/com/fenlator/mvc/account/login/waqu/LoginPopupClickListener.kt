/*
 * Routes a popup's click callback to the screen that opened it, chosen by kind. Kinds 0 and 1 cast
 * target to WaquLoginFragment, and any other kind casts it to WaquV2NoticeActivity. For kind 0 the
 * payload is an optional redirect string for sending the code after the slide captcha. For kind 1
 * it is the account passed to cancelPendingDeletion. Otherwise it is the SimpleBackgroundPopup
 * forwarded to the activity's static handler. Each fragment branch first nulls its popup field so
 * the fragment can open that popup again.
 */
package com.fenlator.mvc.account.login.waqu

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fenlator.common.popup.SimpleBackgroundPopup
import com.fenlator.mvc.mine.message.waqu.WaquV2NoticeActivity
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.launch
import app.popup.core.OnPopupClickListener

class LoginPopupClickListener(
    private val target: Any,
    private val kind: Int,
    private val payload: Any?,
) : OnPopupClickListener {
    override fun onPopupClick(popup: BasePopupView, position: Int, button: View?, data: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as WaquLoginFragment
                val sendCodeRedirectUrl = payload as String?
                fragment.slideCaptchaPopup = null
                // Captcha passed: restart the countdown and send the code
                if (position == 1) {
                    // The old countdown is cancelled before a new one is stored, so only one runs.
                    // The countdown and the send are two separate coroutines, so neither waits for
                    // the other.
                    fragment.countdownJob?.cancel()
                    fragment.countdownJob = fragment.viewLifecycleOwner.lifecycleScope
                        .launch { fragment.startV2Countdown() }
                    fragment.viewLifecycleOwner.lifecycleScope
                        .launch { fragment.sendVerificationCode(sendCodeRedirectUrl.orEmpty()) }
                }
            }

            1 -> {
                val fragment = target as WaquLoginFragment
                val account = payload as String
                fragment.buttonTipsPopup = null
                // Only position 100002 starts the call, but buttonTipsPopup is cleared whatever
                // was clicked.
                if (position == 100002) {
                    fragment.viewLifecycleOwner.lifecycleScope
                        .launch { fragment.cancelPendingDeletion(account) }
                }
            }

            else -> {
                val rewardPopup = payload as SimpleBackgroundPopup
                WaquV2NoticeActivity.onRewardPopupDismiss(
                    target as WaquV2NoticeActivity,
                    rewardPopup,
                    popup,
                    position,
                    button,
                    data,
                )
            }
        }
    }
}
