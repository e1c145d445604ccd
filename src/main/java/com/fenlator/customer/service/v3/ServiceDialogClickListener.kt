/*
 * Handles a click by the fixed action code: 0 starts the order picker in a coroutine, any other
 * code asks for delete confirmation in a dialog.
 */
package com.fenlator.customer.service.v3

import com.fenlator.R
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog

class ServiceDialogClickListener(
    private val fragment: CustomerServiceConversationV3Fragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Launched in the view lifecycle scope, so the picker coroutine is cancelled when the
            // fragment's view is destroyed.
            0 -> fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.showOrderPicker() }
            else -> {
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle(R.string.support_delete_title)
                builder.setMessage(R.string.support_delete_message)
                // A null listener on Cancel only dismisses the dialog; confirming hands off to
                // FragmentDialogClickListener.
                builder.setNegativeButton(R.string.support_cancel, null)
                    .setPositiveButton(R.string.support_delete_confirm, FragmentDialogClickListener(fragment))
                    .show()
            }
        }
    }
}
