/*
 * Carries one order record mapped by Gson from matching JSON keys, with each field keeping its
 * default when its key is absent. status reads tradeState on every access, so the two cannot
 * differ.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2

/**
 * paySuccessEvent is the only field whose default is null, so callers must handle it missing.
 */
data class OrderDetailBean(
    @b_2(value = "createTime")
    var createTime: String = "",
    @b_2(value = "createTimestamp")
    var createTimestamp: Long = 0,
    @b_2(value = "isCouponAlert")
    var isCouponAlert: Boolean = false,
    @b_2(value = "orderId")
    var orderId: String = "",
    @b_2(value = "orderType")
    var orderType: Int = 0,
    @b_2(value = "price")
    var price: String = "",
    @b_2(value = "productName")
    var productName: String = "",
    @b_2(value = "tradeState")
    var tradeState: Int = 0,
    @b_2(value = "paySuccessEvent")
    var paySuccessEvent: Int? = null
) {
    /** The same as [tradeState]. */
    val status: Int get() = tradeState
}
