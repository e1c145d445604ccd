/*
 * Flat menu entry built by toMenuVoList, combining per-item fields with the group-level themeKey
 * and layoutKey so each entry stands on its own.
 */
package menu

/**
 * url and actionValue both come from the item's actionValue, and all fields stay null when the
 * source field is null.
 */
data class AppMenuVoPublicBean(
    val code: String? = null,
    val iconUrl: String? = null,
    val menuId: Long? = null,
    val name: String? = null,
    val url: String? = null,

    val iconKey: String? = null,
    val styleKey: String? = null,
    val badgeText: String? = null,
    val actionType: String? = null,
    val actionValue: String? = null,
    val routeKey: String? = null,
    val actionParams: String? = null,
    val requireLogin: Boolean? = null,

    val themeKey: String? = null,
    val layoutKey: String? =
        null,
)
