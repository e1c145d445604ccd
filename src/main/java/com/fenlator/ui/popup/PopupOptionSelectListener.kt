/*
 * Sets option 1 on a buy popup on click, with the same kind dispatch as PopupOptionResetListener.
 * A PlayDramaBuyVipPopup also gets its buy button updated, while a PlayMediaBuyPopup only
 * refreshes its selected option.
 */
package com.fenlator.ui.popup

import android.view.View
import com.fenlator.base.BaseDialogViewModel

/**
 * Click listener that selects option 1 on a buy popup when [enabled].
 */
class PopupOptionSelectListener(
    val enabled: Boolean,
    val viewModel: BaseDialogViewModel<*>,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(arg: View) {
        val viewModel = viewModel
        when (kind) {
            // kind 0: PlayDramaBuyVipPopup → paymentMethod = 1; updatePaymentOptionUi()
            0 -> {
                val popup = viewModel as PlayDramaBuyVipPopup
                // The update runs only when the listener is enabled and the payment method is not
                // already 1, so repeated clicks cause no redraw.
                if (enabled && popup.paymentMethod != 1) {
                    popup.paymentMethod = 1
                    popup.updatePaymentOptionUi()
                    // The buy button is refreshed after the option UI, so it reflects the new
                    // payment method.
                    popup.updateBuyButton()
                }
            }
            // else: PlayMediaBuyPopup → selectedOption = 1; refreshSelectedOption()
            else -> {
                val popup = viewModel as PlayMediaBuyPopup
                // The guard skips the refresh when option 1 is already selected or the listener is
                // disabled.
                if (enabled && popup.selectedOption != 1) {
                    popup.selectedOption = 1
                    popup.refreshSelectedOption()
                }
            }
        }
    }
}
