package region

import app.media2.ContactGuardData
import site.SiteListItem

/**
 * The site's start-up config served by GET /v3/config/app: splash artwork, goods, pay methods,
 * default avatar, push address, virtual currency, contact guard and the legal pages' addresses.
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
    /** The legal pages the login and settings screens link to, and whether login asks for consent. */
    val userServiceAgreement: String? = null,
    val privacyPolicy: String? = null,
    val protectionPolicy: String? = null,
    val agreementRequired: Boolean? = null
) {
    /** The list served under [key] ("siteGoods" or "v3PayMethod"), or null. */
    fun getList(key: String): List<SiteListItem>? = when (key) {
        "siteGoods" -> siteGoods
        "v3PayMethod" -> v3PayMethod
        else -> null
    }
}
