package app.coupon

/** The coupons usable for an order (/v2/goods/coupon/availableList); nothing in it is read. */
class AvailableCouponList
