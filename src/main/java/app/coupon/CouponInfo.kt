/*
 * Holds one coupon record as plain data in which every field is optional except two flags. Two
 * read-only aliases expose price and the end time in seconds under other names.
 */
package app.coupon

/**
 * Because isSelected is a var in the primary constructor, toggling it changes equals and hashCode,
 * so do not flip it while the instance sits in a hash set or is a map key.
 */
data class CouponInfo(
    val couponDesc: String? = null,
    val couponId: Long? = null,
    val couponName: String? = null,
    val couponType: Int? = null,
    val couponKey: Long? = null,
    val couponTypeName: String? = null,
    val createTime: String? = null,
    val endTime: String? = null,
    val endTimeSec: Long? = null,
    val id: Long? = null,
    val price: String? = null,
    val startTime: String? = null,
    val startTimeSec: Long? = null,
    val state: Int? = null,
    val couldPrice: String? = null,
    val isAllowUse: Boolean = false,
    var isSelected: Boolean = false,
    val jumpType: Int? = null,
    val productData: String? = null
) {
    /**
     * Prints under the label CouponInfoBean and lists every constructor property, but leaves out
     * the derived discount and expireTime.
     */
    override fun toString(): String =
        "CouponInfoBean(couponDesc=$couponDesc, couponId=$couponId, couponName=$couponName, " +
            "couponType=$couponType, couponKey=$couponKey, couponTypeName=$couponTypeName, " +
            "createTime=$createTime, endTime=$endTime, endTimeSec=$endTimeSec, id=$id, price=$price, " +
            "startTime=$startTime, startTimeSec=$startTimeSec, state=$state, couldPrice=$couldPrice, " +
            "isAllowUse=$isAllowUse, isSelected=$isSelected, jumpType=$jumpType, productData=$productData)"

    /** The same as [price] and [endTimeSec]. */
    val discount: String? get() = price
    val expireTime: Long? get() = endTimeSec
}
