/*
 * Resets a buy popup to option 0 on click. When kind is 0, the view model is cast to
 * PlayDramaBuyVipPopup and its payment method is reset. For any other kind, it is cast to
 * PlayMediaBuyPopup and its selected option is reset.
 */
package com.fenlator.ui.popup

import android.view.View
import com.fenlator.base.BaseDialogViewModel

/**
 * Click listener that selects option 0 on a buy popup when [enabled].
 */
class PopupOptionResetListener(
    val enabled: Boolean,
    val viewModel: BaseDialogViewModel<*>,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(arg: View) {
        when (kind) {
            0 -> {
                val popup = viewModel as PlayDramaBuyVipPopup
                // Nothing changes when the listener is disabled or 0 is already set, so repeated
                // clicks do not redraw the UI.
                if (enabled && popup.paymentMethod != 0) {
                    popup.paymentMethod = 0
                    popup.updatePaymentOptionUi()
                    popup.updateBuyButton()
                }
            }
            else -> {
                // The view model must be a PlayMediaBuyPopup for non-zero kinds, or the cast
                // throws.
                val popup = viewModel as PlayMediaBuyPopup
                if (enabled && popup.selectedOption != 0) {
                    popup.selectedOption = 0
                    popup.refreshSelectedOption()
                }
            }
        }
    }
}
