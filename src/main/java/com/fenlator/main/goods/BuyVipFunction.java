/*
 * Single-argument function bound to one activity that forwards its argument to one of two
 * BuyVipActivity static handlers, chosen by kind, and returns that handler's result.
 */
package com.fenlator.main.goods;

import app.coupon.GoodsBuyConfig;
import app.order2.PayOrderDetailBean;

public final class BuyVipFunction implements kotlin.jvm.functions.Function1{

    public final int kind;
    public final BuyVipActivity activity;

    public BuyVipFunction(BuyVipActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kind 0 casts the argument to GoodsBuyConfig; every other kind casts it to
        // PayOrderDetailBean, so a mismatch throws ClassCastException.
        switch (kind){
            case 0:{
                return BuyVipActivity.onGoodsBuyConfig(activity, (GoodsBuyConfig) p1);
        }
            default:{
                return BuyVipActivity.onPayOrderDetail(activity, (PayOrderDetailBean) p1);
            }
        }
    }
}
