package config

/**
 * The site this build is installed for: region "cn", site 1. Sent as the Site-Id header and used
 * to key per-site settings and caches.
 */
object SiteConfig {
    const val SITE_ID: String = "1"

    @JvmStatic val siteId: String get() = SITE_ID

    @JvmStatic val region: String get() = "cn"

    @JvmStatic val siteCode: String get() = SITE_ID

    @JvmStatic fun siteId(): String = SITE_ID

    @JvmStatic fun currentSiteId(): Long = SITE_ID.toLong()

    @JvmStatic fun currentTimeMillis(): Long = System.currentTimeMillis()
}
