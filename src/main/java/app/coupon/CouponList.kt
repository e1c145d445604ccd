/*
 * Wraps one page of coupon rows with paging fields; rows defaults to null, not empty.
 */
package app.coupon

data class CouponList(
    val curPage: Long? = null,
    val over: Boolean? = null,
    val rows: List<CouponInfo>? = null,
    val total: Int? = null
) {
    override fun toString(): String =
        "CouponListBean(curPage=$curPage, over=$over, rows=$rows, total=$total)"
}
