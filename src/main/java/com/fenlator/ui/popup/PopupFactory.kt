package com.fenlator.ui.popup

import android.content.Context
import android.view.View
import app.popup.core.PopupConfig
import com.lxj.xpopup.core.BasePopupView

/** Options of the popups the comic reader opens under its title bar. */
object PopupFactory {

    /** The options and the callback to run when the popup that uses them is dismissed. */
    class Options(val popupInfo: PopupConfig, val onDismiss: ((BasePopupView) -> Unit)?)

    /**
     * Options for a popup placed under [anchor]: dismissed by a back press or a touch outside,
     * without a shadow over the page.
     */
    @JvmStatic
    fun create(context: Context, anchor: View?, onDismiss: ((BasePopupView) -> Unit)?): Options {
        val config = PopupConfig()
        config.anchorView = anchor
        config.autoDismiss = true
        config.dismissOnOutsideTouch = true
        config.hasShadow = false
        config.scope = null
        return Options(config, onDismiss)
    }
}
