/*
 * Dispatches a click by its fixed action code: 0 hides panels and then takes a photo in a
 * coroutine, 1 asks the view model to retry, any other code toggles the more panel.
 */
package com.fenlator.customer.service.v3

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ServiceMultiClickListener(
    private val fragment: CustomerServiceConversationV3Fragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.hidePanels().also {
                // The view lifecycle scope cancels takePhoto if the fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.takePhoto()
                }
            }
            1 -> fragment.viewModel.retry()
            else -> fragment.toggleMorePanel()
        }
    }
}
