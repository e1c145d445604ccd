package region

import app.media2.ContactGuardData
import site.SiteListItem

/**
 * The site's start-up config served by GET /v3/config/app: splash artwork, goods, pay methods,
 * default avatar, push address, virtual currency, contact guard and the invitation page's base URL.
 */
data class RegionConfig(
    val siteId: Long? = null,
    val region: String? = null,
    val imageUrl: String? = null,
    val siteGoods: List<SiteListItem>? = null,
    val v3PayMethod: List<SiteListItem>? = null,
    val defaultAvatarUrl: String? = null,
    val webSocketUrl: String? = null,
    val virtualCurrencyEnabled: Boolean? = null,
    val virtualCurrencyName: String? = null,
    val contactGuard: ContactGuardData? = null,
    val inviteBaseUrl: String? = null
) {
    /** The list served under [key] ("siteGoods" or "v3PayMethod"), or null. */
    fun getList(key: String): List<SiteListItem>? = when (key) {
        "siteGoods" -> siteGoods
        "v3PayMethod" -> v3PayMethod
        else -> null
    }
}
