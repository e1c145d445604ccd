package com.fenlator.mvc.account.login.phone

import android.widget.PopupWindow
import kotlin.jvm.internal.Ref
import app.util.AppUtils

/**
 * Dismisses the popup if present, then tells the user login help is unavailable.
 */
class ClosePopupAndShowToastAction2(
    private val popupWindow: Ref.ObjectRef<PopupWindow?>,
    private val fragment: PhoneLoginFragment,
) : () -> Unit {
    override fun invoke() {
        popupWindow.element?.dismiss()
        AppUtils.showToast(fragment.getString(R.string.login_help_unavailable))
    }
}
