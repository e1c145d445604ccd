package com.fenlator.mvc.drama.detail.waqu

import com.google.android.material.tabs.TabLayout

class TabSelectListener(private val activity: WaquV2DramaDetailActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
    /**
     * Only onTabSelected acts: it stores the tab's position as tabIndex, then refreshes visibility.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.tabIndex = tab.position
        activity.updateTabVisibility()
    }
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
}
