/*
 * Extension on WaquV2ResetPasswordActivity that submits a new password through the activity's
 * reset-password view model and acts on the outcome. It sets isSubmitting and disables the submit
 * button around the suspend call. It calls resetPassword for the CHANGE_PASSWORD flow and
 * resetPasswordWithCode for any other flow. When result.a() is true it navigates to login and then
 * either shows a tips popup or finishes the activity; otherwise it shows an error tip.
 */
package com.fenlator.mvc.account.login.waqu

import android.graphics.Color
import com.fenlator.R
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.main.goods.waqu.ItemChildClickListener
import com.fenlator.mvc.account.VerificationFlow
import login.LoginInfo
import app.popup.core.PopupConfig
import app.network.auth.TipsPopupStyle

suspend fun WaquV2ResetPasswordActivity.submitPassword(account: String, code: String, password: String) {
    isSubmitting = true
    binding.resetSubmit.isEnabled = false

    val viewModel = getResetPasswordViewModel()
    val result = if (resetFlow == VerificationFlow.CHANGE_PASSWORD) {
        viewModel.resetPassword(account, code, password)
    } else {
        viewModel.resetPasswordWithCode(account, code, password)
    }

    // Both are restored before branching, so the button works again after navigation, a popup or
    // an error tip.
    isSubmitting = false
    binding.resetSubmit.isEnabled = true
    if (result.a()) {
        userService.navigateToLogin(this)
        val loginInfo = result.c as LoginInfo?
        if (loginInfo?.b() == true) {
            // secondTipsPopup is assigned below and not cleared here, so while it stays set a
            // repeated success shows no second popup.
            if (secondTipsPopup == null) {
                val popup = SimpleTipsPopup(this, getString(R.string.login_phone_num_is_not_registered), TipsPopupStyle.NOTICE)
                popup.binding.simpleTips.setTextColor(Color.parseColor("#FF70B0B0"))
                secondTipsPopup = popup
                popup.setOnPopupClickListener(ItemChildClickListener(this, 1))
                PopupConfig().apply {
                    autoDismiss = true
                    hasShadow = true
                    anchorView = null
                    anchor = null
                    adjustForKeyboard = true
                    fullScreenImmersive = true
                    enableDrag = true
                    destroyOnDismiss = false
                    focusable = true
                    hasBlur = true
                    attachToDecor = false
                    isDestroyOnDismiss = true
                    dismissOnOutsideTouch = false
                }.also { config ->
                    popup.popupInfo = config
                    popup.show()
                }
            }
        } else {
            finish()
        }
    } else {
        // A null or blank b falls back to the unknown-error string; for example, "" and "  " both
        // give that text.
        val message = result.b
            ?.takeIf(String::isNotBlank)
            ?: getString(R.string.common_tip_unknown_error)
        showTipsPopup(message)
    }
}
