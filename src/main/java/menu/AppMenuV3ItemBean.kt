/*
 * Holds one menu item with every field nullable and defaulting to null; toMenuVoList in
 * AppMenuV3ResponseBean turns it into AppMenuVoPublicBean, mapping id to menuId, title to name,
 * and actionValue to url.
 */
package menu

data class AppMenuV3ItemBean(
    val id: Long? = null,
    val code: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val iconKey: String? = null,
    val iconUrl: String? = null,
    val styleKey: String? = null,
    val badgeText: String? = null,
    val actionType: String? = null,
    val actionValue: String? = null,
    val routeKey: String? = null,
    val actionParams: String? = null,
    val requireLogin: Boolean? = null
)
