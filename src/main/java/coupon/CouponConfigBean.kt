/*
 * Immutable coupon display settings; every field is nullable and defaults to null.
 */
package coupon

data class CouponConfigBean(
    val btnText: String? = null,
    val couponType: Int? = null,
    private val isOpen: Boolean? = null,
    val picUrl: String? = null,
    val subTitle: String? = null,
    val title: String? = null,
)
