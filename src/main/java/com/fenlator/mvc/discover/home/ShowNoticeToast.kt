/*
 * Shows the noticeUserInvite string resource as a toast tied to the given fragment, with no input
 * needed.
 */
package com.fenlator.mvc.discover.home

import com.fenlator.R
import com.fenlator.ext.ToastUtils2

class ShowNoticeToast(private val fragment: FindFragment) : () -> Unit  {
    override fun invoke() {
        val message = fragment.getString(R.string.noticeUserInvite)
        ToastUtils2.showFragmentToast(fragment, message)
    }

}
