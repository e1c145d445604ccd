/*
 * Closes the conversation through the fragment's view model, whichever dialog button was pressed.
 */
package com.fenlator.customer.service.v3

import android.content.DialogInterface

class FragmentDialogClickListener(private val owner: CustomerServiceConversationV3Fragment) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        owner.viewModel.closeConversation()
    }
}
