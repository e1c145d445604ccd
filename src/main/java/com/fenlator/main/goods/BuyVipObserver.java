/*
 * Observer that forwards each emitted ResourceState, together with its bound activity, to one of
 * two BuyVipActivity static handlers chosen by kind.
 */
package com.fenlator.main.goods;

import androidx.lifecycle.Observer;

import resource.ResourceState;

public final class BuyVipObserver implements Observer{
    public final int kind;
    public final BuyVipActivity activity;

    public BuyVipObserver(BuyVipActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        // Only kind 0 reaches the primary handler; any other value, including negatives, goes to
        // the secondary one.
        switch (kind){
            case 0:{
                BuyVipActivity.onResourceStatePrimary(activity, (ResourceState) data);
                break;
            }
            default:{
                BuyVipActivity.onResourceStateSecondary(activity, (ResourceState) data);
            }
        }
    }
}
