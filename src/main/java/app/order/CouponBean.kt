/*
 * Describes one coupon as Gson maps it from JSON keys, with a selection flag the caller sets
 * through markIcChoose. discount and expireTime are computed views of price and endTimeSec, so
 * changing either backing field changes them.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2

data class CouponBean(
    @b_2(value = "couldPrice")
    private var couldPrice: Double? = null,
    @b_2(value = "couponDesc")
    var couponDesc: String = "",
    @b_2(value = "couponId")
    var couponId: Long = 0L,
    @b_2(value = "couponKey")
    var couponKey: String? = null,
    @b_2(value = "couponName")
    var couponName: String = "",
    @b_2(value = "price")
    var price: String = "",
    @b_2(value = "startTime")
    private var startTime: String = "",
    @b_2(value = "startTimeSec")
    private var startTimeSec: Long? = null,
    @b_2(value = "endTime")
    var endTime: String = "",
    @b_2(value = "endTimeSec")
    var endTimeSec: Long? = null,
    @b_2(value = "isAllowUse")
    var isAllowUse: Boolean = false,
    @b_2(value = "icChoose")
    var icChoose: Boolean = false
) {
    /**
     * 标记选中项
     */
    fun markIcChoose() {
        // Only sets this coupon's flag and never clears it, so flags set on other coupons stay as
        // they were.
        icChoose = true
    }

    /** The same as [price] and [endTimeSec]. */
    val discount: String? get() = price
    /**
     * Read on every access rather than stored, so it stays null until endTimeSec is set.
     */
    val expireTime: Long? get() = endTimeSec
}
