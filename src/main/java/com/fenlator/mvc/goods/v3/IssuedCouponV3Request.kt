package com.fenlator.mvc.goods.v3

import androidx.lifecycle.MutableLiveData
import app.coupon.CouponInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import resource.ResourceState

/**
 * Holds the issued-coupon load state that IssuedCouponLoadCoroutine writes and observers of
 * coupons read.
 */
class IssuedCouponV3Request : BaseViewModel() {
    @JvmField
    val coupons = MutableLiveData<ResourceState<List<CouponInfo>>>()
}
