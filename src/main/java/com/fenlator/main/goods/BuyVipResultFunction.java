/*
 * Function that routes a coupon result to BuyVipActivity and returns the handler's result: kind 0
 * treats the argument as a CouponPrice, and any other kind treats it as a SelectedCoupon.
 */
package com.fenlator.main.goods;

import app.coupon.CouponPrice;
import app.coupon.SelectedCoupon;

public final class BuyVipResultFunction implements kotlin.jvm.functions.Function1{


    public final int kind;
    public final BuyVipActivity activity;

    public BuyVipResultFunction(BuyVipActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        // If the argument's type does not match the chosen kind, the cast throws
        // ClassCastException.
        switch (kind){
            case 0:{
                return BuyVipActivity.onCouponPrice(activity, (CouponPrice) p1);
            }
            default:{
                return BuyVipActivity.onCouponChosen(activity, (SelectedCoupon) p1);
            }
        }

    }
}
