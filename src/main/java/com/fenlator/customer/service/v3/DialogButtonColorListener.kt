/*
 * Sets one color resource on the dialog's positive and negative buttons once it is shown, using
 * the owning fragment's context, so the fragment must still be attached then.
 */
package com.fenlator.customer.service.v3

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

class DialogButtonColorListener(private val owner: CustomerServiceConversationV3Fragment, private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
        val b: AlertDialog = dialog
        val buttonColor: Int = ContextCompat.getColor(owner.requireContext(), 2131099956)
        // Buttons exist only after show, which is why this runs in onShow; -1 is the positive
        // button and -2 the negative.
        b.getButton(-1).setTextColor(buttonColor)
        b.getButton(-2).setTextColor(buttonColor)
    }
}
