package com.fenlator.ui.popup

import android.view.View
import com.lxj.xpopup.core.BasePopupView

object PopupUtils {
    /** Keeps [popup] below [titleBar]: its top padding becomes the title bar's bottom edge on screen. */
    @JvmStatic
    fun fitTitleBar(popup: BasePopupView, titleBar: View) {
        val location = IntArray(2)
        titleBar.getLocationOnScreen(location)
        popup.setPadding(popup.paddingLeft, location[1] + titleBar.height, popup.paddingRight, popup.paddingBottom)
    }
}
