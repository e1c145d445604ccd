package com.fenlator.ui.popup.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiresult.ApiResult
import app.bean.GetBuyPriceBean
import app.coupon.PlaceOrderBody
import app.coupon.CouponPrice
import app.order.CouponBean
import app.order.CouponPageData
import app.order.CreateOrderBo
import app.order.OrderDetailBean
import app.order.PlaceOrderBean
import app.order.Product
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.service.UserService
import com.fenlator.net.NetResultHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import network.apiService
import top.lanrolia.common.AppContainer

/**
 * The store's view model, shared by the VIP / coin pages and the buy popups of the players: the
 * goods of each goods class, the coupon that fits the chosen goods, the price computed for goods
 * and coupon, orders (placed unpaid; their state is polled) and unlocking chapters with coins.
 */
class BuyViewModel(
    val userService: UserService,
    val dependency: Any? = null,
) : BaseViewModel() {

    /** The one the activities' injected view model factory builds (`by viewModels()`): the user service alone. */
    constructor(userService: UserService) : this(userService, null)

    val tag: String? = BuyViewModel::class.simpleName

    val context: Context get() = AppContainer.getApplication()

    /** The best usable coupon for one goods item; coupon is null when it has none. */
    data class CouponResult(val goodsId: String?, val coupon: CouponBean?)

    /** The price of one goods item with one coupon key ("" for none). */
    data class PriceResult(val goodsId: String?, val couponKey: String, val quote: CouponPrice)

    /** The member's usable coupons for the chosen goods. */
    sealed class CouponState {
        object Loading : CouponState()
        object Empty : CouponState()
        data class Coupons(val list: List<CouponBean>) : CouponState()
        data class Error(val message: String?) : CouponState()
    }

    /** goods class -> its goods, filled as each class arrives. */
    val productsFlow = MutableStateFlow<Map<Int, List<Product>>>(emptyMap())

    /** Goods classes loaded so far. */
    val loadedData = MutableStateFlow<Set<Int>>(emptySet())

    val loadingState = MutableStateFlow(false)

    /** Messages for a toast: failures of loading goods, coupons and prices. */
    val toastFlow = MutableSharedFlow<String?>(extraBufferCapacity = 8)

    val couponState = MutableStateFlow<CouponState>(CouponState.Empty)

    val couponResult = MutableLiveData<CouponResult?>()

    val priceResult = MutableLiveData<PriceResult?>()

    val placeOrderResult = MutableLiveData<PlaceOrderBean?>()

    val placeOrderByCoinResult = MutableLiveData<Boolean?>()

    val orderDetail = MutableLiveData<OrderDetailBean?>()

    /** The chapter price of the last loadMediaChapterPriceData. */
    val buyPriceInfo = MutableLiveData<GetBuyPriceBean?>()

    /** Loads the goods of one goods class (-1 coins, 0 VIP, 1 SVIP). */
    fun loadProducts(productClass: Int) {
        viewModelScope.launch { loadProductListFromNetwork(this@BuyViewModel, productClass) }
    }

    /** Forgets the coupon chosen for the previous goods. */
    fun clearCoupon() {
        couponResult.value = null
        priceResult.value = null
    }

    /** Finds the best usable coupon for goodsId (the largest discount) and publishes it. */
    fun loadCoupon(goodsId: String?) {
        viewModelScope.launch {
            couponState.value = CouponState.Loading
            val page = runCatching {
                val response = apiService.getGoodsCouponAvailableList(mapOf("productId" to goodsId.orEmpty(), "state" to "0"))
                if (response.isOk()) response.getData() ?: CouponPageData() else null
            }.getOrNull()
            if (page == null) {
                couponState.value = CouponState.Error(null)
                couponResult.value = CouponResult(goodsId, null)
                return@launch
            }
            val usable = page.rows.filter { it.isAllowUse }
            couponState.value = if (usable.isEmpty()) CouponState.Empty else CouponState.Coupons(usable)
            couponResult.value = CouponResult(goodsId, page.bestUsable())
        }
    }

    /** Asks the server what goodsId costs with couponKey ("" for no coupon). */
    fun computePrice(goodsId: String?, couponKey: String?) {
        val key = couponKey.orEmpty()
        viewModelScope.launch {
            val params = HashMap<String, String>()
            params["productId"] = goodsId.orEmpty()
            if (key.isNotEmpty()) params["couponKey"] = key
            val response = runCatching { apiService.getGoodsComputePrice(params) }.getOrNull()
            val quote = response?.getData()
            if (response != null && response.isOk() && quote != null) {
                priceResult.value = PriceResult(goodsId, key, quote)
            } else {
                toastFlow.tryEmit(response?.getMsg())
            }
        }
    }

    /** Places an order paid with money; the order stays unpaid until the payment is confirmed. */
    suspend fun placeOrderAsync(activity: Activity, order: CreateOrderBo): ApiResult<PlaceOrderBean> =
        PlaceOrderCoroutine(this, activity, order).run()

    suspend fun placeOrderByCoinAsync(activity: Activity, body: PlaceOrderBody): ApiResult<Boolean> =
        PlaceOrderByCoinCoroutine(this, activity, body).run()

    suspend fun orderDetailAsync(activity: Activity, orderId: String): ApiResult<OrderDetailBean> =
        OrderDetailLoader(this, activity, orderId).load()

    /** The price of one chapter for the member (coins, VIP coverage, long-term unlock). */
    suspend fun fetchBuyPrice(activity: Activity, businessId: Long, businessType: Int, chapterId: Long): ApiResult<GetBuyPriceBean> =
        loadMediaChapterPriceData(activity, businessId, businessType, chapterId)

    @Suppress("UNCHECKED_CAST")
    suspend fun loadMediaChapterPriceData(activity: Activity?, businessId: Long, businessType: Int, chapterId: Long): ApiResult<GetBuyPriceBean> {
        val result = try {
            if (activity != null) {
                NetResultHelper.loadAndResolve(activity, userService) { ChapterPriceFetch(businessId, businessType, chapterId).invoke() } as ApiResult<GetBuyPriceBean>
            } else {
                val response = ChapterPriceFetch(businessId, businessType, chapterId).invoke()
                ApiResult(response.code, response.data, response.msg)
            }
        } catch (e: Exception) {
            ToastUtils2.logDebug(tag)
            ApiResult.fail(e.message)
        }
        if (result.isSuccess) buyPriceInfo.value = result.data
        return result
    }

    companion object {
        /** Loads one goods class into productsFlow, under that class. */
        @JvmStatic
        suspend fun loadProductListFromNetwork(model: BuyViewModel, productClass: Int) {
            val classes = listOf(productClass)
            model.loadingState.value = true
            try {
                for (goodsClass in classes) {
                    val response = runCatching { apiService.getGoodsListVip(goodsClass.toString()) }.getOrNull()
                    val list = response?.getData()
                    if (response == null || !response.isOk() || list == null) {
                        model.toastFlow.tryEmit(response?.getMsg())
                        continue
                    }
                    model.productsFlow.value = model.productsFlow.value + (goodsClass to list)
                    model.loadedData.value = model.loadedData.value + goodsClass
                }
            } finally {
                model.loadingState.value = false
            }
        }
    }
}
