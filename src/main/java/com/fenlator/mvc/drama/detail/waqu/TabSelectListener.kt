package com.fenlator.mvc.drama.detail.waqu

import com.google.android.material.tabs.TabLayout

class TabSelectListener(private val activity: WaquV2DramaDetailActivity) : TabLayout.d_2 {
    override fun a(tab: TabLayout.g_2) = Unit
    /**
     * Only b acts: it stores the tab's e as tabIndex, then refreshes visibility.
     */
    override fun b(tab: TabLayout.g_2) {
        activity.tabIndex = tab.e
        activity.updateTabVisibility()
    }
    override fun c(tab: TabLayout.g_2) = Unit
}
