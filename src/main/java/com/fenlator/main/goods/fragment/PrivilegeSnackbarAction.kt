/*
 * Shows a short Snackbar over the fragment's view that inserts the privilege title into the
 * privilege_selected string, with the Snackbar background tinted a fixed color.
 */
package com.fenlator.main.goods.fragment

import com.fenlator.R
import android.content.res.ColorStateList
import android.graphics.Color
import app.privilege.Privilege
import com.google.android.material.snackbar.Snackbar

/**
 * 特权项回调 lambda：弹出 Snackbar 提示
 */
class PrivilegeSnackbarAction(private val fragment: VipPurchaseFragment) : (Privilege, Int) -> Unit {
    override fun invoke(privilege: Privilege, position: Int) {
        // requireView throws if the fragment has no view, so this callback must run while the view
        // exists.
        val snackbar = Snackbar.make(
            fragment.requireView(),
            fragment.getString(R.string.privilege_selected, privilege.title),
            Snackbar.LENGTH_SHORT
        )
        val color = Color.parseColor("#FF6B00")
        snackbar.view.backgroundTintList = ColorStateList.valueOf(color)
        snackbar.show()
    }
}
