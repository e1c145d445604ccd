package installprofile

import java.io.File

/**
 * This build's install profile and the stored state that belongs to one brand, region and site.
 */
object SiteConfig {
    /** This build's profile. */
    val current: InstallProfile
        get() = InstallProfile("huafm", config.SiteConfig.region, config.SiteConfig.siteId)

    /** Site-scoped keys kept in music_config. */
    val legacyKeys: List<String> = listOf(
        "api_domain",
        "oss_domain",
        "site_goods",
        "v3_pay_methods",
        "site_websocket_site_id",
        "site_websocket_url",
        "site_default_avatar_site_id",
        "site_default_avatar_url",
        "site_virtual_currency_site_id",
        "site_virtual_currency_enabled",
        "site_virtual_currency_name",
        "current_song_id",
        "current_playback_owner_user_id",
        "current_business_id",
        "last_played_drama_name",
        "last_played_chapter_json",
        "chapter_progress_map_json"
    )

    /** Preference files whose whole content belongs to one site. */
    val sharedPrefNames: List<String> = listOf(
        "settings",
        "account",
        "net_cache",
        "CookiePersistence",
        "search_history",
        "com.waqufm.system",
        "waqu_v2_login",
        "playback_resolved_urls",
        "DialogManagerPrefs",
        "activity_guide_pref"
    )

    fun deleteRecursively(file: File?) {
        file?.let { it.deleteRecursively() }
    }
}
