/*
 * Pairs optional wxpay and alipay channel details; either may be null.
 */
package app.coupon

data class PayChannel(
    val wxpay: PayChannelInfo? = null,
    val alipay: PayChannelInfo? = null
) {
    override fun toString(): String =
        "PayChannelBean(wxpay=$wxpay, alipay=$alipay)"
}
