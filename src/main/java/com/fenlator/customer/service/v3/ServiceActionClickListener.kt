/*
 * Runs one fragment action per click, picked by the integer code fixed at construction; any code
 * other than 0, 1 or 2 calls onFileButtonClicked.
 */
package com.fenlator.customer.service.v3

import android.view.View

class ServiceActionClickListener(
    private val fragment: CustomerServiceConversationV3Fragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.openImagePicker()
            // Code 1 requires the fragment's host activity to be a CustomerServiceV3Activity.
            1 -> (fragment.requireActivity() as CustomerServiceV3Activity).navigateBack(true)
            2 -> fragment.onCameraButtonClicked()
            else -> fragment.onFileButtonClicked()
        }
    }
}
