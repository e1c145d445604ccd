/*
 * Fetches the home navigation list and adds one tab per supported content type to the result
 * screen's tab bar.
 */
package com.fenlator.mvc.search.waqu

import com.fenlator.R
import com.fenlator.mvc.discover.DiscoverApi

suspend fun WaquV2SearchResultActivity.loadTabsAndFirstPage() {
    // On a failed call or null data, it returns without adding tabs.
    val navs = runCatching { DiscoverApi.get().getHomeNav().data }.getOrNull() ?: return
    val tabs = navs.mapNotNull { nav ->
        val type = nav.id?.toIntOrNull() ?: return@mapNotNull null
        // Skips ids that are not integers in TAB_TYPES; distinctBy keeps the first tab of each
        // type.
        if (type !in WaquV2SearchResultActivity.TAB_TYPES) return@mapNotNull null
        val title = when (type) {
            1 -> getString(R.string.book_novel)
            2 -> getString(R.string.short_novel)
            3 -> getString(R.string.comic)
            else -> type.toString()
        }
        Pair(type, title)
    }.distinctBy { it.first }

    tabs.forEach { (id, title) ->
        binding.tabLayout.run {
            newTab().also { tab ->
                tab.text = title
                // TabSelectedListener reads this tag back as authorId.
                tab.tag = id
                addTab(tab, false)
            }
        }
    }
}
