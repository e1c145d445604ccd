/*
 * Callable action that dismisses the popup in the shared reference, if one is set, and toasts the
 * third_party_login_failed string; it takes no other step.
 */
package com.fenlator.mvc.account.login.phone

import com.fenlator.R
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref
import com.fenlator.ext.ToastUtils2

class ClosePopupAndShowToastAction(
    private val popupWindow: Ref.ObjectRef<PopupWindow?>,
    private val fragment: PhoneLoginFragment,
) : () -> Unit {
    override fun invoke() {
        popupWindow.element?.dismiss()
        ToastUtils2.showToast(fragment.getString(R.string.third_party_login_failed))
    }
}
