/*
 * Listener for popup item clicks that forwards popup, position, view and data unchanged, with the
 * bound activity, to one of two BuyVipActivity item handlers.
 */
package com.fenlator.main.goods;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

import app.popup.core.OnPopupClickListener;

public final class BuyVipPopupItemListener implements OnPopupClickListener {

    public final int kind;
    public final BuyVipActivity activity;


    public BuyVipPopupItemListener(BuyVipActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPopupClick(BasePopupView popup, int pos, View view, Object data) {
        // Kind 0 picks the primary item handler; every other kind, whatever its value, uses the
        // secondary one.
        switch (kind){
            case 0:{
                BuyVipActivity.onPopupItemPrimary(activity, popup, pos, view, data);
                break;
            }
            default:{
                BuyVipActivity.onPopupItemSecondary(activity, popup, pos, view, data);
            }
        }
    }
}
