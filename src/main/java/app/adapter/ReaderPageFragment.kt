package app.adapter

/** The states a coupon row can show (CouponBinder picks one from the coupon's state and dates). */
enum class ReaderPageFragment { USED, EXPIRED, NOT_STARTED, AVAILABLE, UNAVAILABLE }
