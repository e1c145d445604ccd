package app.media2

/**
 * The contact-guard part of the site config (GET /v3/config/app): a title and text, a QR image and
 * the service contacts (wechat, phone, and the names that the popup rotates through). Read whole
 * from the config's data (ShareApi.getAppConfig), it also gives the site's share mode
 * (ShareChannel's value; none means 0).
 */
data class ContactGuardData(
    val title: String? = null,
    val content: String? = null,
    val imageUrl: String? = null,
    val wechat: String? = null,
    val phone: String? = null,
    val contacts: List<String> = emptyList(),
    val shareMode: Int? = null
)
