/*
 * Dispatches a click by its fixed action code: 0 starts order-card selection, 1 navigates back, 2
 * toggles voice mode, any other code toggles the emoji panel.
 */
package com.fenlator.customer.service.v3

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ServiceLaunchClickListener(
    private val fragment: CustomerServiceConversationV3Fragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // hidePanels runs before the coroutine is launched, so the panels are already hidden
            // when selectOrderCard starts.
            0 -> fragment.hidePanels().also {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.selectOrderCard()
                }
            }
            1 -> (fragment.requireActivity() as CustomerServiceV3Activity).navigateBack(true)
            2 -> fragment.toggleVoiceMode()
            else -> fragment.toggleEmojiPanel()
        }
    }
}
