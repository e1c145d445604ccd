/*
 * Callable action that dismisses the popup in the shared reference, if one is set, and shows the
 * login_help_unavailable string as a toast.
 */
package com.fenlator.mvc.account.login.phone

import com.fenlator.R
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref
import com.fenlator.ext.ToastUtils2

class ClosePopupAndShowHelpUnavailableAction(
    private val popupWindow: Ref.ObjectRef<PopupWindow?>,
    private val fragment: PhoneLoginFragment,
) : () -> Unit {
    override fun invoke() {
        popupWindow.element?.dismiss()
        ToastUtils2.showToast(fragment.getString(R.string.login_help_unavailable))
    }
}
