/*
 * Runs on the fragment later, in one of two ways chosen by bg. Value 0 ends an account check and
 * gives the submit button back. Any other value builds and shows one IconTipsPopup, whose clicks
 * go to MultiPopupClickListener with value 0, and stores it on the fragment.
 */
package com.fenlator.mvc.account.login.waqu

import com.fenlator.common.popup.IconTipsPopup
import app.popup.core.PopupConfig

// Posted by WaquLoginFragment: mode 0 re-enables the submit button, any other mode shows the icon tips popup once.
class DeferredLoginAction(val ownerPro: WaquLoginFragment, val bg: Int) : Runnable {
    override fun run() {
        when (bg) {
            0 -> {
                // The flag is cleared even when the fragment has no view, so the next check is
                // never blocked.
                ownerPro.checkingAccount = false

                // The button is touched only while the fragment still has a view.
                if (ownerPro.view != null) {
                    ownerPro.binding.loginSubmit.isEnabled = true
                }
            }
            else -> {
                if (!ownerPro.isAdded || ownerPro.view == null) return
                // A popup the fragment still holds blocks a second one.
                if (ownerPro.iconTipsPopup != null) return

                val tooltip = IconTipsPopup(ownerPro.requireContext()).apply {
                    setOnPopupClickListener(MultiPopupClickListener(0, ownerPro))
                    ownerPro.requireContext()
                    val options = PopupConfig()
                    options.autoDismiss = true
                    options.anchorView = null
                    options.hasShadow = true
                    options.fullScreenImmersive = true
                    options.focusable = true
                    options.adjustForKeyboard = true
                    options.enableDrag = true
                    options.destroyOnDismiss = false
                    options.dismissOnOutsideTouch = true
                    popupInfo = options
                    show()
                }
                // Stored after show(), so later runs stop at the check above until something
                // clears iconTipsPopup.
                ownerPro.iconTipsPopup = tooltip
            }
        }
    }
}
