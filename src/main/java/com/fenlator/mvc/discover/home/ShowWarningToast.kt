/*
 * Shows the noticeTip string resource as a toast tied to the given fragment, with no input needed.
 */
package com.fenlator.mvc.discover.home

import com.fenlator.R
import com.fenlator.ext.ToastUtils2

class ShowWarningToast(private val fragment: FindFragment) : () -> Unit  {
    override fun invoke() {
        val message = fragment.getString(R.string.noticeTip)
        ToastUtils2.showFragmentToast(fragment, message)
    }
}
