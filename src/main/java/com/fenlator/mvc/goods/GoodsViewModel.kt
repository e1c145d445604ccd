package com.fenlator.mvc.goods

import androidx.lifecycle.MutableLiveData
import app.bean.GetBuyPriceBean
import app.coupon.CouponList
import app.coupon.GoodsBuyConfig
import app.coupon.CouponPrice
import app.order.CouponPageData
import app.order.Product
import app.order2.PayOrderDetailBean
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.HomeMemberInfoBean
import com.fenlator.mvc.home.bean.PayOrderPlaceBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import network.apiService
import resource.ResourceState
import java.util.ArrayList
import java.util.HashMap

class GoodsViewModel : BaseViewModel() {
    val detailInfo = MutableLiveData<ResourceState<HomeMemberInfoBean>>()
    val homeInfo = MutableLiveData<ResourceState<HomeInfoBean>>()
    val goodsListVip = MutableLiveData<ResourceState<ArrayList<Product>>>()
    val couponAvailableList = MutableLiveData<ResourceState<CouponPageData>>()
    val couponListResult = MutableLiveData<ResourceState<CouponList>>()
    val priceResult = MutableLiveData<ResourceState<CouponPrice>>()
    val priceState = MutableLiveData<ResourceState<GetBuyPriceBean?>>()
    val goodsBuyConfig = MutableLiveData<ResourceState<GoodsBuyConfig>>()
    val payOrderDetail = MutableLiveData<ResourceState<PayOrderDetailBean>>()
    val countdown = MutableLiveData<ResourceState<PayOrderDetailBean>>()
    val payOrderPlace = MutableLiveData<ResourceState<PayOrderPlaceBean>>()
    val payResult = MutableLiveData<ResourceState<Boolean>>()
    val payMediaResult = MutableLiveData<ResourceState<Boolean>>()
    val bannerList = MutableLiveData<ResourceState<ArrayList<BannerDataBean>>>()
    fun loadGoodsListVip(goodsClass: Int) {
        // goodsClass is converted to its decimal string before the call.
        request({ apiService.getGoodsListVip(goodsClass.toString()) }, goodsListVip)
    }
    fun loadCouponAvailableList(productId: Long) {
        // Always asks with state 0. Other coupon states need couponAvailableList called directly.
        request({ com.fenlator.mvc.goods.couponAvailableList(0, productId) }, couponAvailableList)
    }
    /**
     * computePrice and computePriceWithCoupon both publish to priceResult, so an observer
     * cannot tell which one produced a value.
     */
    fun computePrice(productId: Long) {
        request({
            apiService.getGoodsComputePrice(HashMap<String, String>().apply {
                put("productId", productId.toString())
            })
        }, priceResult)
    }
    fun computePriceWithCoupon(productId: Long, couponKey: Long) {
        request({
            apiService.getGoodsComputePrice(HashMap<String, String>().apply {
                put("productId", productId.toString())
                // couponKey is sent only here. The plain variant leaves the key out rather than
                // sending it empty.
                put("couponKey", couponKey.toString())
            })
        }, priceResult)
    }

}
