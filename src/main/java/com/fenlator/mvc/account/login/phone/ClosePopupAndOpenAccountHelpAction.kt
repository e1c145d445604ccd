/*
 * Callable action that dismisses the shared login popup, hides the keyboard and starts the
 * resolver's support activity with account-help extras.
 */
package com.fenlator.mvc.account.login.phone

import android.content.Intent
import android.widget.PopupWindow
import com.fenlator.customer.service.v3.SupportActivityResolver
import kotlin.jvm.internal.Ref

class ClosePopupAndOpenAccountHelpAction(
    private val popupWindow: Ref.ObjectRef<PopupWindow?>,
    private val fragment: PhoneLoginFragment,
) : () -> Unit {
    override fun invoke() {
        // The reference may hold null, in which case dismissal is skipped and the support screen
        // still opens.
        popupWindow.element?.dismiss()
        fragment.hideKeyboard()
        fragment.startActivity(
            Intent(fragment.requireContext(), SupportActivityResolver.resolveTargetActivity())
                .putExtra("entryScene", "ACCOUNT_HELP")
                .putExtra("sourcePage", "LOGIN_HELP"),
        )
    }
}
