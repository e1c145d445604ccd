/*
 * Popup click listener shared by several screens, where kind picks the static handler that
 * receives the click and target is cast to that handler's owner type. Kinds 0, 1 and 2 go to
 * BuyVipActivity, WaquV2LoginVerifyActivity and HistoryFragment; any other kind goes to
 * ListenFragment.
 */
package com.fenlator.main.goods;

import android.view.View;

import com.fenlator.mvc.account.login.waqu.WaquV2LoginVerifyActivity;
import com.fenlator.mvc.mine.home.HistoryFragment;
import com.fenlator.mvc.mine.home.ListenFragment;
import com.lxj.xpopup.core.BasePopupView;

import app.popup.core.OnPopupClickListener;

public final class PopupClickDispatcher implements OnPopupClickListener{
    public final int kind;
    public final Object target;


    /**
     * kind and target must match; for example, kind 2 with a ListenFragment target throws
     * ClassCastException on the first click.
     */
    public PopupClickDispatcher(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPopupClick(BasePopupView popup, int pos, View view, Object data) {
        switch (kind){
            case 0:{
                BuyVipActivity.onSharedPopupSelect((BuyVipActivity) target, popup, pos, view, data);
                break;
            }
            case 1:{
                WaquV2LoginVerifyActivity.onUnboundPopupClick((WaquV2LoginVerifyActivity) target, popup, pos, view, data);
                break;
            }
            case 2:{
                HistoryFragment.dispatchSimpleTipsResult((HistoryFragment) target, popup, pos, view, data);
                break;
            }
            default:{
                ListenFragment.dispatchFavoritesCreated((ListenFragment) target, popup, pos, view, data);
                break;
            }
        }
    }
}
