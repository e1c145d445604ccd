/*
 * Holds a paid order's details as read from JSON; every field is nullable and defaults to null.
 */
package app.order2

import com.google.gson.annotations.SerializedName

/**
 * The JSON key isCouponAlert fills isCounponAlert, and payStatus only reads tradeState, so the two
 * always match.
 */
data class PayOrderDetailBean(
    val createTime: String? = null,
    val createTimestamp: Long? = null,

    @SerializedName("isCouponAlert")
    val isCounponAlert: Boolean? = null,
    val orderId: Long? = null,
    val orderType: Int? = null,
    val price: String? = null,
    val productName: String? = null,
    val tradeState: Int? = null,
    val paySuccessEvent: Int? = null
) {
    /** The same as [tradeState]. */
    val payStatus: Int? get() = tradeState
}
