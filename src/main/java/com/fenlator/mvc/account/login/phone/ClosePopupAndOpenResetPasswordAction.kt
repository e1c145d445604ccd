/*
 * Callable action that dismisses the popup in the shared reference, if one is set, and then routes
 * the fragment's host activity to the reset-password path.
 */
package com.fenlator.mvc.account.login.phone

import android.widget.PopupWindow
import kotlin.jvm.internal.Ref
import app.route.Router

class ClosePopupAndOpenResetPasswordAction(
    private val popupWindow: Ref.ObjectRef<PopupWindow?>,
    private val fragment: PhoneLoginFragment,
) : () -> Unit {
    override fun invoke() {
        popupWindow.element?.dismiss()
        Router.with(fragment.requireActivity()).path("/login/reset_password").navigate()
    }
}
