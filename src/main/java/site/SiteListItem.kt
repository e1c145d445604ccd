package site

/** One entry of a per-site list from /v3/config/app (site goods, pay methods), stored as given. */
class SiteListItem(
    /** The pay method of a v3PayMethod entry ("wxpay", "alipay"). */
    val payMethod: String? = null
)
