package config

/** Names of the app's shared-preference files. */
object PrefsFile {
    /** The settings file: AppSettings and the settings screen. */
    const val SETTINGS = "settings"
}

/** Names of the app's shared-preference files, as the search history reads them. */
object PrefsNames {
    const val SEARCH = "search_history"
}

/** App-wide configuration values. */
object AppConfig {
    /** The settings screen's preference file, the one AppSettings keeps. */
    const val preferencesName = PrefsFile.SETTINGS

    /** The account preference file. */
    const val prefsName = "account"

    /** Key of the cached site config: the site id. */
    @JvmStatic val appKey: String get() = SiteConfig.siteId
}
