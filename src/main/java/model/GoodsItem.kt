package model

/** One goods entry of the VIP goods list, with the price the chosen coupon gives it. */
data class GoodsItem(
    var goodsId: Long? = null,
    var name: String? = null,
    var price: Double? = null,
    var originalPrice: Double? = null,
    var actualPrice: Double? = null,
    var expireTime: Long? = null,
    var isSelected: Boolean = false,
    var loading: Boolean = false
) {
    /** The same as [goodsId]. */
    val id: Long? get() = goodsId
}
