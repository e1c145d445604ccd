package app.coupon

/** A coupon page whose best usable coupon is the one chosen, as the result callbacks (BuyVipResultFunction) take it: app.order.CouponPageData. */
interface SelectedCoupon
