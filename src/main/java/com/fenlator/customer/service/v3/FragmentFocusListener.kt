/*
 * When the watched view gains focus, tells the fragment to hide its panels; losing focus does
 * nothing.
 */
package com.fenlator.customer.service.v3

import android.view.View

class FragmentFocusListener(
    private val fragment: CustomerServiceConversationV3Fragment,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) fragment.hidePanels()
    }
}
