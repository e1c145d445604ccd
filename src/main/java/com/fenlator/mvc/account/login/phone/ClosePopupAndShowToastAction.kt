package com.fenlator.mvc.account.login.phone

import android.widget.PopupWindow
import kotlin.jvm.internal.Ref
import app.util.AppUtils

/**
 * Dismisses the popup if the shared reference holds one, then reports third-party login failure.
 */
class ClosePopupAndShowToastAction(
    private val popupWindow: Ref.ObjectRef<PopupWindow?>,
    private val fragment: PhoneLoginFragment,
) : () -> Unit {
    override fun invoke() {
        popupWindow.element?.dismiss()
        AppUtils.showToast(fragment.getString(R.string.third_party_login_failed))
    }
}
