package com.fenlator.main.goods.waqu

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.popup.core.OnPopupClickListener
import com.fenlator.mvc.account.login.waqu.WaquV2ResetPasswordActivity
import com.lxj.xpopup.core.BasePopupView

/**
 * kind selects the target's type: 1 clears WaquV2ResetPasswordActivity.secondTipsPopup (the notice
 * shown after a reset) once it is clicked.
 */
class ItemChildClickListener(val target: AppCompatActivity, val kind: Int) : OnPopupClickListener {
    override fun onPopupClick(popup: BasePopupView, type: Int, view: View?, data: Any?) {
        when (kind) {
            1 -> (target as WaquV2ResetPasswordActivity).secondTipsPopup = null
        }
    }
}
