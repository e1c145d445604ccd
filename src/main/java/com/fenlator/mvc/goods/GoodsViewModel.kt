package com.fenlator.mvc.goods

import androidx.lifecycle.A_2
import androidx.lifecycle.B_2
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.PayOrderPlaceBean
import goodsbean.BuyConfigBean
import goodsbean.ComputePriceBean
import goodsbean.CouponAvailableBean
import goodsbean.GoodsBean
import goodsbean.MemberCouponBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import member.MemberInfoBean
import network.apiService
import order.OrderInfoBean
import pay.PayResultBean
import state.RequestState
import java.util.ArrayList
import java.util.HashMap

class GoodsViewModel : BaseViewModel() {
    val memberInfoResult = B_2<RequestState<MemberInfoBean>>()
    val homeInfoResult = B_2<RequestState<HomeInfoBean>>()
    val goodsListVipResult = B_2<RequestState<ArrayList<GoodsBean>>>()
    val couponAvailableResult = B_2<RequestState<CouponAvailableBean>>()
    val memberCouponResult = B_2<RequestState<MemberCouponBean>>()
    val computePriceResult = A_2<RequestState<ComputePriceBean>>()
    val buyConfigResult = B_2<RequestState<BuyConfigBean>>()
    val orderInfoResult = B_2<RequestState<OrderInfoBean>>()
    val payOrderPlaceResult = B_2<RequestState<PayOrderPlaceBean>>()
    val operateResult = B_2<RequestState<Boolean>>()
    val payResult = B_2<RequestState<PayResultBean>>()
    val bannerListResult = B_2<RequestState<ArrayList<BannerDataBean>>>()
    fun loadGoodsListVip(goodsClass: Int) {
        // goodsClass is converted to its decimal string before the call.
        request({ apiService.getGoodsListVip(goodsClass.toString()) }, goodsListVipResult)
    }
    fun loadCouponAvailableList(productId: Long) {
        // Always asks with state 0. Other coupon states need couponAvailableList called directly.
        request({ couponAvailableList(0, productId) }, couponAvailableResult)
    }
    /**
     * computePrice and computePriceWithCoupon both publish to computePriceResult, so an observer
     * cannot tell which one produced a value.
     */
    fun computePrice(productId: Long) {
        request({
            apiService.getGoodsComputePrice(HashMap<String, String>().apply {
                put("productId", productId.toString())
            })
        }, computePriceResult)
    }
    fun computePriceWithCoupon(productId: Long, couponKey: Long) {
        request({
            apiService.getGoodsComputePrice(HashMap<String, String>().apply {
                put("productId", productId.toString())
                // couponKey is sent only here. The plain variant leaves the key out rather than
                // sending it empty.
                put("couponKey", couponKey.toString())
            })
        }, computePriceResult)
    }

}
