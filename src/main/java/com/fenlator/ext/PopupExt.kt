package com.fenlator.ext

import com.lxj.xpopup.core.BasePopupView

/** Dismisses [popup] if there is one and it is showing; a null popup is left alone. */
fun dismissSafely(popup: BasePopupView?) {
    if (popup != null && popup.isShow) popup.dismiss()
}
