package coupon

/**
 * A placed order as the pay popups show it: the pay link (QR code or page), how it opens, the
 * order number, the goods' name and amount, and when the order was made.
 */
data class PayOrderInfo(
    val createTime: Long? = null,
    val url: String? = null,
    val payType: String? = null,
    val openType: String? = null,
    val orderNo: Long? = null,
    val name: String? = null,
    val amount: Any? = null
)
