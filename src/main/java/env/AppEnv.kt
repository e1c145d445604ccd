package env

import config.SiteConfig

/**
 * The build's site, as the per-site caches and the config requests name it.
 */
object AppEnv {
    /** Suffix of the cached start-up config key, "splash_config_v3:<siteId>". */
    val appVariant: String
        get() = SiteConfig.siteId

    val configKeySuffix: String
        get() = SiteConfig.siteId

    fun currentAppId(): Long = SiteConfig.siteId.trim().toLong()
}
