/*
 * Fetches the drawer quick-menu configuration from the menu API and lays it out in the main
 * activity's navigation drawer as three shortcut sections. load() requests the list, drops its
 * titleless and disabled-coin entries, groups the rest by key, then passes each group to
 * activity.renderShortcuts with its own column count, height and icon size. It suspends, so it
 * must run in a coroutine; the logout action calls it to redraw the drawer after signing out.
 */
package com.fenlator.main

import android.view.View
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.mvc.mine.MineApi
import config.SiteConfig
import system.SystemUtil

class DrawerQuickMenuLoader(private val activity: MainActivity) {

    /**
     * 加载菜单
     */
    suspend fun load() {
        // runCatching turns any exception from the config lookup or the request into null, so a
        // failed fetch leads to the early return below and leaves the drawer untouched.
        val response = runCatching {
            val siteCode = SiteConfig.siteCode.ifBlank { "default" }
            val appChannelId = SystemUtil.getChannelIdFromApp()
            MineApi.get().getMenuList(
                siteId = siteCode,
                placement = "drawer_quick_menu",
                platform = "android",
                appVersion = "3192",
                channel = appChannelId,
            )
        }.getOrNull()

        // On failure or an unsuccessful response, nav_service_entry keeps its visibility and no
        // section is redrawn.
        if (response == null || !response.isSuccess()) return

        with(activity.binding) {
            navigationView.findViewById<View>(R.id.nav_service_entry).visibility = View.GONE
            val menuData = response.getResponseData()
            // A null item list becomes empty; when the coin config is disabled, items the activity
            // identifies as frog-coin recharge are removed, otherwise all titled items are kept.
            val items = (menuData.items ?: emptyList())
                .filter { !it.title.isNullOrBlank() }
                .filter { item ->
                    CoinNameHelper.resolveConfig().enabled
                        || !with(activity) { item.isFrogCoinRecharge() }
                }
            // Grouping and rendering are skipped when the activity reports its binding as not
            // initialized; the service entry is hidden before this check either way.
            if (activity.isBindingInitialized()) {
                // Key choice runs in order: toolbox items go to magic_toolbox, then an explicit
                // groupKey URL param wins, then the first non-blank of code, routeKey or
                // actionValue is matched against fixed lists. For example, code "ranking" with no
                // groupKey gives anime_explore, and a null key falls to magic_toolbox. A groupKey
                // outside the three section keys forms a group that no render call reads.
                val groupedItems = items.groupBy { item ->
                    if (activity.isToolboxItem(item)) {
                        "magic_toolbox"
                    } else {
                        // 尝试多种方式获取分组键
                        activity.getUrlParam(item, "groupKey") ?: run {
                            val key = activity.firstNonBlank(item.code, item.routeKey, item.actionValue)
                            when (key) {
                                in listOf(
                                    "sign_in",
                                    "lottery_draw",
                                    "activity_center",
                                    "vip_center",
                                    "frog_coin_recharge",
                                    "coupon",
                                    "invite",
                                    "contact_guard"
                                ) -> "daily_benefit"

                                in listOf(
                                    "continue_play",
                                    "ranking",
                                    "category_filter",
                                    "guess",
                                    "search",
                                    "request_drama"
                                ) -> "anime_explore"

                                else -> "magic_toolbox"
                            }
                        }
                    }
                }
                // 渲染每日福利各组
                val dailyBenefitItems = groupedItems["daily_benefit"].orEmpty()
                // orEmpty passes an empty list when a group is absent, so each section is still
                // rendered.
                activity.renderShortcuts(
                    sectionTitle = navigationView.findViewById(R.id.nav_daily_benefit_title),
                    container = navigationView.findViewById(R.id.nav_daily_benefit_items),
                    title = activity.getString(R.string.nav_section_daily_benefit),
                    shortcuts = dailyBenefitItems,
                    columns = 2,
                    height = 68,
                    iconSizeDp = 28
                )

                // 渲染动漫发现各组
                val animeExpItems = groupedItems["anime_explore"].orEmpty()
                activity.renderShortcuts(
                    sectionTitle = navigationView.findViewById(R.id.nav_anime_explore_title),
                    container = navigationView.findViewById(R.id.nav_anime_explore_items),
                    title = activity.getString(R.string.nav_section_anime_exp),
                    shortcuts = animeExpItems,
                    columns = 3,
                    height = 68,
                    iconSizeDp = 24
                )

                // 渲染魔法工具各组
                val magicToolboxItems = groupedItems["magic_toolbox"].orEmpty()
                activity.renderShortcuts(
                    sectionTitle = navigationView.findViewById(R.id.nav_magic_toolbox_title),
                    container = navigationView.findViewById(R.id.nav_magic_toolbox_items),
                    title = activity.getString(R.string.nav_section_magic_toolbox),
                    shortcuts = magicToolboxItems,
                    columns = 2,
                    height = 46,
                    iconSizeDp = 20
                )
            }
        }
    }
}
