package network

import app.coupon.CouponList
import app.coupon.GoodsBuyConfig
import app.coupon.PlaceOrderBody
import app.coupon.CouponPrice
import app.order.CouponPageData
import app.order.CreateOrderBo
import app.order.OrderDetailBean
import app.order.PlaceOrderBean
import app.order.Product
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.HomeMemberInfoBean
import config.ApiConfig
import gsonconverter.GsonConverterFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import app.network2.ApiResponse
import top.lanrolia.common.net.ApiResponse as ResolvedResponse

/**
 * The goods, coupon and order endpoints of the app's API. The goods and coupon answers are read
 * by the view models' request helpers (BaseResponse); the order answers go through
 * NetResultHelper (ResolvedResponse).
 */
interface ApiService {
    @GET("/v2/goods/list/vip/{goodsClass}")
    suspend fun getGoodsListVip(@Path("goodsClass") goodsClass: String): ApiResponse<ArrayList<Product>>

    @GET("/v2/goods/computePrice")
    suspend fun getGoodsComputePrice(@QueryMap map: Map<String, String>): ApiResponse<CouponPrice>

    @GET("/v2/goods/coupon/availableList")
    suspend fun getGoodsCouponAvailableList(@QueryMap map: Map<String, String>): ApiResponse<CouponPageData>

    @GET("/v2/member/coupon/list")
    suspend fun getMemberCouponList(@QueryMap map: Map<String, String>): ApiResponse<CouponList>

    @GET("/v2/config/json")
    suspend fun getGoodsBuyConfig(@Query("configKey") configKey: String): ApiResponse<GoodsBuyConfig>

    @GET("/v2/home/bannerList")
    suspend fun getHomeBannerList(@Query("type") type: Int): ApiResponse<ArrayList<BannerDataBean>>

    @GET("/v2/home/memberInfo")
    suspend fun getMemberInfo(): ApiResponse<HomeMemberInfoBean>

    @GET("/v2/detail/info")
    suspend fun getDetailInfo(@QueryMap map: Map<String, String>): ApiResponse<HomeInfoBean>

    /** Places an order paid with money; it stays unpaid until the billing service reports it paid. */
    @POST("/v3/pay/orders")
    suspend fun placeOrder(@Body body: CreateOrderBo): ResolvedResponse<PlaceOrderBean>

    @POST("/v2/pay/order/detail/{orderId}")
    suspend fun getOrderDetail(@Path("orderId") orderId: String): ResolvedResponse<OrderDetailBean>

    /** Unlocks a chapter (or the whole title) with coins. */
    @POST("/v2/pay/order/media/place")
    suspend fun placeOrderByCoin(@Body body: PlaceOrderBody): ResolvedResponse<Boolean>
}

/** Built on first use, against the API domain set at that time. */
val apiService: ApiService by lazy {
    val builder = Retrofit.Builder()
    val gson = RetrofitSetup.configure(ApiConfig.current, builder)
    builder.addConverterFactory(GsonConverterFactory.create(gson)).build().create(ApiService::class.java)
}
