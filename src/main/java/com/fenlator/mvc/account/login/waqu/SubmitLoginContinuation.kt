/*
 * Submits a login by code or by password, chosen by the fragment's rememberEnabled mode, and on
 * failure maps the result code to a LoginErrorAction. Deletion-recovery codes are checked first;
 * otherwise the requestPasswordMode argument, not the current mode, picks the code table. Each
 * action then shows a toast, a tips popup, nothing, or a ButtonTipsPopup created only while
 * buttonTipsPopup is null. Success goes straight to finish().
 */
package com.fenlator.mvc.account.login.waqu

import app.network.auth.TipsPopupStyle
import app.popup.core.PopupConfig
import com.fenlator.ext.ToastUtils2
import com.fenlator.R
import com.fenlator.common.popup.ButtonTipsPopup
import com.fenlator.mvc.account.login.waqu.LoginErrorAction as ErrorAction
import system.SystemUtil

internal suspend fun WaquLoginFragment.submitLogin(
    account: String,
    credential: String,
    requestPasswordMode: Boolean
) {
    // The same device code is sent in both modes.
    val deviceCode = SystemUtil.getDeviceCode(requireActivity())
    // Code mode sends the credential through phoneLogin; password mode uses passwordLogin.
    val result = if (rememberEnabled.not()) {
        phoneLoginViewModel.phoneLogin(
            phone = account,
            region = "",
            countryCode = "86",
            code = credential,
            deviceId = deviceCode,
            agentId = SystemUtil.getChannelIdFromActivity(requireActivity()),
            tempToken = ""
        )
    } else {
        phoneLoginViewModel.passwordLogin(
            account,
            credential,
            deviceCode
        )
    }

    // On success, hand off to finish() and skip all error handling.
    if (result.isSuccess()) {
        finish()
        return
    }

    val message = result.message ?: ""
    // errorText uses a generic string when the message is blank; the deletion popup applies its
    // own fallback instead.
    val errorText = if (message.isBlank()) {
        getString(R.string.firebase_login_error_msg)
    } else {
        message
    }
    val code = result.code
    // 注销中账号的错误码优先，其余按登录方式区分处理
    val action = when {
        // Checked first, so a deletion code gets the recovery popup in either mode.
        LoginErrorActions.deletionRecoveryCodes.contains(code) -> ErrorAction.DELETION_RECOVERY_POPUP
        // Code-mode table: 500 gives the global popup, 1005 a fixed code-error toast, anything
        // else nothing, e.g. 1010 here is silent.
        !requestPasswordMode -> when (code) {
            500 -> ErrorAction.GLOBAL_SIMPLE_POPUP
            1005 -> ErrorAction.CODE_ERROR_TOAST
            else -> ErrorAction.SILENT
        }
        else -> when (code) {
            // Password-mode table: 1010 and 1012 get their own popups; any other code toasts
            // errorText.
            1010 -> ErrorAction.PASSWORD_REGISTER_POPUP
            1012 -> ErrorAction.PASSWORD_RESET_POPUP
            else -> ErrorAction.TOAST
        }
    }

    when (action) {
        ErrorAction.CODE_ERROR_TOAST -> {
            ToastUtils2.showToast(getString(R.string.socialbc_login_code_error_desc))
        }
        ErrorAction.SILENT -> Unit
        ErrorAction.TOAST -> {
            ToastUtils2.showToast(errorText)
        }
        ErrorAction.GLOBAL_SIMPLE_POPUP -> {
            showTips(
                TipsPopupStyle.REQUEST_ERROR_GLOBAL2,
                errorText
            )
        }
        ErrorAction.PASSWORD_REGISTER_POPUP -> {
            showTips(
                TipsPopupStyle.REQUEST_ERROR_1010,
                errorText
            )
        }
        ErrorAction.PASSWORD_RESET_POPUP -> {
            showTips(
                TipsPopupStyle.REQUEST_ERROR_1012,
                errorText
            )
        }
        ErrorAction.DELETION_RECOVERY_POPUP -> {
            // A blank message is replaced by a formatted resource string.
            val popupMessage = if (message.isBlank()) {
                getString(2131953972, getString(2131954015))
            } else {
                message
            }
            // Once a popup is stored, later failures with these codes show nothing new.
            if (buttonTipsPopup == null) {
                val popup = ButtonTipsPopup(
                    requireContext(),
                    popupMessage
                )
                // The listener receives this fragment and the account being logged in.
                popup.setOnPopupClickListener(
                    LoginPopupClickListener(this, 1, account)
                )
                requireContext()
                val popupConfig = PopupConfig()
                popupConfig.autoDismiss = true
                popupConfig.hasShadow = true
                popupConfig.anchorView = null
                popupConfig.animator = null
                popupConfig.adjustForKeyboard = true
                popupConfig.fullScreenImmersive = true
                popupConfig.enableDrag = true
                popupConfig.destroyOnDismiss = false
                popupConfig.focusable = true
                popupConfig.hasBlur = true
                popupConfig.attachToDecor = false
                popupConfig.keepOpen = true
                popupConfig.dismissOnOutsideTouch = false
                popup.popupConfig = popupConfig
                popup.show()
                // Stored after show(), which makes the null check above block a second popup.
                buttonTipsPopup = popup
            }
        }
    }
}
