package com.fenlator.mvc.goods.v3

import androidx.lifecycle.B_2
import app.coupon.CouponInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import resource.ResourceState

class IssuedCouponV3Request : BaseViewModel() {
    /**
     * IssuedCouponLoadCoroutine posts both success and error states here.
     */
    val coupons = B_2<ResourceState<List<CouponInfo>>>()
}
