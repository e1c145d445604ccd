/*
 * Tab listener that copies the selected tab's position into the activity's tabMode and then
 * refreshes tab visibility; unselect and reselect do nothing.
 */
package com.fenlator.mvc.novel.detail.waqu

import com.google.android.material.tabs.TabLayout

internal class NovelTabListener(private val activity: WaquV2NovelDetailActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    override fun onTabSelected(tab: TabLayout.Tab) {
        // tabMode must be set first so that updateTabVisibility reads the new position.
        activity.tabMode = tab.position
        activity.updateTabVisibility()
    }
}
