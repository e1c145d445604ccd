package app.coupon

/**
 * Amounts are Double, so arithmetic on them can carry binary rounding error. The string fields are
 * held separately from the numeric ones.
 */
data class CouponPrice(
    val couponPrice: Double? = null,
    val offerEndTime: String? = null,
    val offerEndTimestamp: Long? = null,
    val payBambooBean: Double? = null,
    val payPrice: Double? = null,
    val preferentialBambooBeanStr: String? = null,
    val preferentialPrice: String? = null,
    val preferentialPriceStr: String? = null
) {
    override fun toString(): String =
        "CouponPriceBean(couponPrice=$couponPrice, offerEndTime=$offerEndTime, " +
            "offerEndTimestamp=$offerEndTimestamp, payBambooBean=$payBambooBean, payPrice=$payPrice, " +
            "preferentialBambooBeanStr=$preferentialBambooBeanStr, preferentialPrice=$preferentialPrice, " +
            "preferentialPriceStr=$preferentialPriceStr)"

    /** The same as [payPrice]. */
    val price: Double? get() = payPrice

    /** The same as [offerEndTimestamp]: when the coupon price ends. */
    val expireTime: Long? get() = offerEndTimestamp

    /** The same as [preferentialPriceStr]: the reduction as shown. */
    val reductionText: String? get() = preferentialPriceStr
}
