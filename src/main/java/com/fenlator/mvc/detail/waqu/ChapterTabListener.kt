/*
 * Opens another linked title when its tab is selected, forwarding only tabs that carry a
 * ChapterLinkV3Bean with a positive businessId different from the current one.
 */
package com.fenlator.mvc.detail.waqu

import base.ComponentActivityBase
import app.media2.ChapterLinkV3Bean
import com.google.android.material.tabs.TabLayout

/**
 * 章节 Tab 选中监听
 */
class ChapterTabListener(
    val businessId: Long,
    val onChapterSelected: ((ChapterLinkV3Bean) -> Unit)?,
    val activity: ComponentActivityBase,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val item = tab.tag as? ChapterLinkV3Bean ?: return
        if (item.businessId <= 0 || item.businessId == businessId) return
        onChapterSelected?.invoke(item)
    }

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
}
