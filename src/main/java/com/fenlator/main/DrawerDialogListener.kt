package com.fenlator.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.fenlator.common.manager.DialogManager

/** 抽屉回调 b 时显示 DialogManager 队列中的下一个弹窗。 */
class DrawerDialogListener : DrawerLayout.d_2 {

    /**
     * Shows the next queued DialogManager popup on callback b. Callbacks a and c do nothing.
     */
    override fun b(drawerView: View) {
        DialogManager.showNext()
    }

    override fun a(drawerView: View) {}

    override fun c(drawerView: View) {}
}
