/*
 * Carries order-placement request fields; chapterId and clientRequestId are nullable.
 */
package app.coupon

data class PlaceOrderBody(
  val businessId: Long,
  val chapterId: Long?,
  val orderType: Int,
  val purchasePurpose: String,
  val clientRequestId: String?
)
