package com.fenlator.mvc.goods.v3

import androidx.lifecycle.B_2
import app.coupon.CouponInfo
import me.hgj.jetpackmvvm.base.viewmodel.c_2
import resource.ResourceState

class IssuedCouponV3Request : c_2() {
    /**
     * IssuedCouponLoadCoroutine posts both success and error states here.
     */
    val coupons = B_2<ResourceState<List<CouponInfo>>>()
}
