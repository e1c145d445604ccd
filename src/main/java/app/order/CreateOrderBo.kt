package app.order

/**
 * 创建订单请求参数
 */
data class CreateOrderBo(
    val productId: String,
    val couponKey: String,
    val payMethod: String,
    val expectedPrice: String?
)
