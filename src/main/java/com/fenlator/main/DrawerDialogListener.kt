package com.fenlator.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.fenlator.common.manager.DialogManager

/** 抽屉关闭时显示 DialogManager 队列中的下一个弹窗。 */
class DrawerDialogListener : DrawerLayout.SimpleDrawerListener() {

    /**
     * Shows the next queued DialogManager popup once the drawer is closed; opening does nothing.
     */
    override fun onDrawerClosed(drawerView: View) {
        DialogManager.showNext()
    }

    override fun onDrawerOpened(drawerView: View) {}
}
