/*
 * Dispatches tips popup clicks by kind. Kind 0 tells UserResetActivity its popup is gone, kind 1
 * forwards the click to BuyVipActivity, and any other value clears
 * WaquV2ResetPasswordActivity.tipsPopup. The target must be the activity for that kind.
 */
package com.fenlator.main.account

import android.view.View
import com.fenlator.main.goods.BuyVipActivity
import com.fenlator.mvc.account.login.waqu.WaquV2ResetPasswordActivity
import com.lxj.xpopup.core.BasePopupView
import base.ComponentActivityBase
import app.popup.core.OnPopupClickListener

class TipsPopupClickListener(val target: ComponentActivityBase, val kind: Int) : OnPopupClickListener{
    override fun onPopupClick(view: BasePopupView, i: Int, view1: View, item: Any?) {
        when (kind) {
            // This clears UserResetActivity's popup reference, so its next error can open a new
            // popup.
            0 -> (target as UserResetActivity).onSimpleTipsDismiss()
            1 -> (target as BuyVipActivity).onTipsPopupClick(view, i, view1, item)
            else -> (target as WaquV2ResetPasswordActivity).tipsPopup = null
        }
    }

}
