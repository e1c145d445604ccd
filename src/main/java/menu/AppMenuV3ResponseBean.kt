/*
 * Holds a menu group's shared settings and its item list, and turns them into AppMenuVoPublicBean
 * entries where every entry gets its own copy of the group's themeKey and layoutKey.
 */
package menu

data class AppMenuV3ResponseBean(
    val siteId: String? = null,
    val placement: String? = null,
    val themeKey: String? = null,
    val layoutKey: String? = null,
    val version: Int? = null,
    val items: List<AppMenuV3ItemBean>? = null
) {
  /**
   * Returns one entry per item in list order; a null items list yields an empty list, and siteId,
   * placement and version are not carried over.
   */
  fun toMenuVoList(): ArrayList<AppMenuVoPublicBean> {
    // Example: two items under themeKey "dark" give two beans, both with themeKey "dark" and with
    // url equal to their own actionValue.
    return (items ?: emptyList()).map { new ->
      AppMenuVoPublicBean(
          code = new.code,
          iconUrl = new.iconUrl,
          menuId = new.id,
          name = new.title,
          url = new.actionValue,
          iconKey = new.iconKey,

          styleKey = new.styleKey,
          badgeText = new.badgeText,
          actionType = new.actionType,
          actionValue = new.actionValue,
          routeKey = new.routeKey,
          actionParams = new.actionParams,
          requireLogin = new.requireLogin,

          // 来自 Response（同菜单组，注意：逐条复制而非合并）
          themeKey = themeKey,
          layoutKey = layoutKey)
    } as ArrayList<AppMenuVoPublicBean>
  }
}
