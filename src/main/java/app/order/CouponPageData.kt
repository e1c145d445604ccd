package app.order

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each instance gets its own empty rows list, not a shared one.
 */
data class CouponPageData(
    @b_2(value = "curPage")
    private val curPage: Int = 0,
    @b_2(value = "over")
    private val over: Boolean = false,
    @b_2(value = "rows")
    val rows: MutableList<CouponBean> = mutableListOf(),
    @b_2(value = "total")
    private val total: Int = 0
) : app.coupon.SelectedCoupon {
    /** The usable coupon with the largest discount, or null when none is usable. */
    fun bestUsable(): CouponBean? =
        rows.filter { it.isAllowUse }.maxByOrNull { it.price.toBigDecimalOrNull() ?: java.math.BigDecimal.ZERO }
}
