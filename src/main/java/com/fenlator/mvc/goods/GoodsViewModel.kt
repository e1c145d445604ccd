/*
 * Holds LiveData for the goods and purchase screens and fills some of them through request, which
 * runs a suspend API call and publishes its outcome as a ResourceState into the given LiveData.
 * Each load method builds its string query map and picks the target LiveData. The two price calls
 * share priceResult, and payResult is the same object as priceState, so observers under either
 * name see every value posted to the other.
 */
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
import com.fenlator.mvc.home.bean.PayOrderPlaceBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import network.apiService
import resource.ResourceState
import java.util.ArrayList
import java.util.HashMap

class GoodsViewModel : BaseViewModel() {
    @JvmField
    val detailInfo = MutableLiveData<ResourceState<member.CoinBalance>>()
    @JvmField
    val homeInfo = MutableLiveData<ResourceState<HomeInfoBean>>()
    val goodsListVip = MutableLiveData<ResourceState<ArrayList<Product>>>()
    @JvmField
    val couponAvailableList = MutableLiveData<ResourceState<CouponPageData>>()
    @JvmField
    val couponListResult = MutableLiveData<ResourceState<CouponList>>()
    @JvmField
    val priceResult = MutableLiveData<ResourceState<CouponPrice>>()
    @JvmField
    val priceState = MutableLiveData<ResourceState<GetBuyPriceBean?>>()
    val goodsBuyConfig = MutableLiveData<ResourceState<GoodsBuyConfig>>()
    val payOrderDetail = MutableLiveData<ResourceState<PayOrderDetailBean>>()
    @JvmField
    val countdown = MutableLiveData<ResourceState<PayOrderDetailBean>>()
    @JvmField
    val payOrderPlace = MutableLiveData<ResourceState<PayOrderPlaceBean>>()
    /** The coin popup observes its prices ([priceState]) under this name. */
    @JvmField
    val payResult = priceState
    @JvmField
    val payMediaResult = MutableLiveData<ResourceState<Boolean>>()
    val bannerList = MutableLiveData<ResourceState<ArrayList<BannerDataBean>>>()
    /**
     * goodsClass is sent as a string, so 2 becomes "2".
     */
    fun loadGoodsListVip(goodsClass: Int) {
        request({ apiService.getGoodsListVip(goodsClass.toString()) }, goodsListVip)
    }
    /** The same as [loadCouponAvailableList]. */
    fun loadCoupons(productId: Long) = loadCouponAvailableList(productId)

    /**
     * The state is always 0 here, so productId 42 produces the query productId=42, state=0.
     */
    fun loadCouponAvailableList(productId: Long) {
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
    /**
     * Sends the same query as computePrice plus couponKey, so productId 7 with couponKey 15 sends
     * both keys and its result also lands in priceResult.
     */
    fun computePriceWithCoupon(productId: Long, couponKey: Long) {
        request({
            apiService.getGoodsComputePrice(HashMap<String, String>().apply {
                put("productId", productId.toString())
                put("couponKey", couponKey.toString())
            })
        }, priceResult)
    }

}
