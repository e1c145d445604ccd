package com.fenlator.main.goods.waqu;

import android.view.View;

import com.fenlator.common.popup.MemberBuyPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.popup.core.OnPopupClickListener;

/**
 * Click handler of the member purchase popup's pay-confirm popup (kind 3): the reference is
 * dropped on every click, and a confirm (any code but -1, the dismissal) starts polling the order.
 */
public final class WaquPopupClickAction implements OnPopupClickListener {
    public final MemberBuyPopup popup;
    public final int kind;

    public WaquPopupClickAction(MemberBuyPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onPopupClick(BasePopupView popupView, int which, View itemView, Object userData) {
        popup.buyConfirmPopup = null;
        if (which != -1) {
            popup.startCountdown();
        }
    }
}
