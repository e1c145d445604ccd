/*
 * When the popup closes, clears the owner's showing flag and drops its popup reference.
 */
package com.fenlator.mvc.drama.detail.fragment

import android.widget.PopupWindow

class PopupDismissListener(private val owner: DramaEpisodeListFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        owner.setPopupShowing(false)
        owner.popupWindow = null
    }
}
