package store

import app.settings.AppSettings
import nav.NavItem

/** The tabs of the search results: the site's navigation entries as stored (null before any were stored). */
object PopularSearchStore {
    val list: List<NavItem>? get() = AppSettings.navList
}
