package app.coupon

/** One pay channel of a goods page: its pay method ("wxpay", "alipay") and state. */
data class PayChannelInfo(
    val payMethod: String? = null,
    val status: Int? = null
)
