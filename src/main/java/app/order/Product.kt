package app.order

import com.google.gson.annotations.SerializedName

/**
 * One goods item of the store (`GET /v2/goods/list/vip/{goodsClass}`): a VIP or SVIP term or a
 * coin package. goodsClass 0 is VIP, 1 SVIP, -1 coins. isSelected / isChecked are the list's own
 * selection state, not sent by the server.
 */
data class Product(
    @SerializedName("goodsId") val goodsId: String? = null,
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("goodsClass") val goodsClass: Int = 0,
    @SerializedName("goodsName") val goodsName: String? = null,
    @SerializedName("productName") val productName: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("originalPrice") var originalPrice: String? = null,
    @SerializedName("days") val days: Int = 0,
    @SerializedName("coinNumber") val coinNumber: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("endTime") val endTime: Long? = null,
    @SerializedName("isHot") val isHot: Boolean? = null,
    @SerializedName("couponName") val couponName: String? = null,
    @SerializedName("couponId") val couponId: String? = null,
    var isSelected: Boolean = false,
    var isChecked: Boolean = false,
) : app.coupon.GoodsItem {
    /** What the list shows as the amount to pay: the quote of the selected item, else [defaultPayPrice]. */
    @Transient var payPrice: Double? = null

    /** When the quoted offer ends (ms), 0 without one. */
    @Transient var offerEndTimestamp: Long = 0L

    /** The kind of product the server gives (1 is paid for with coins, which the coin switch must allow). */
    @SerializedName("productType") val productType: Int = 0

    /** The amount to pay without a quote: the price. */
    val defaultPayPrice: Double?
        get() = price?.toDoubleOrNull()

    /** The same as [price]. */
    val priceText: String? get() = price
}
