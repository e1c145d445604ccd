/*
 * Loads the splash configuration and shows it in a ContactGuardPopup. If the load returns null, it
 * toasts a failure and shows nothing.
 */
package com.fenlator.main

import com.fenlator.R
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import com.lxj.xpopup.core.BasePopupView
import app.popup.core.PopupConfig

/**
 * 加载联系方式配置并打开 ContactGuardPopup 弹窗。
 */
class ContactGuardPopupLauncher(private val activity: MainActivity) {

    suspend fun openDrawerContactGuardPopup() {
        val data = activity.loadSplashConfig() ?: run {
            com.blankj.utilcode.util.ToastUtils.showShort(activity.getString(R.string.toast_contact_data_load_failed))
            return
        }
        // A new ContactGuardPopup is built on each call with destroyOnDismiss, so no popup
        // instance carries over between calls.
        val config = PopupConfig()
        config.dismissOnOutsideTouch = true
        config.autoDismiss = true
        config.anchorView = null
        config.animator = null
        config.hasShadow = true
        config.adjustForKeyboard = true
        config.destroyOnDismiss = true
        config.enableDrag = true
        val view: BasePopupView = ContactGuardPopup(activity, data)
        view.popupInfo = config
        view.show()
    }
}
