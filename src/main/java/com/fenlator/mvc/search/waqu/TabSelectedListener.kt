/*
 * On selection, stores the tab's tag as authorId, or null when it is not an Int, and reloads
 * results only when there is more than one tab.
 */
package com.fenlator.mvc.search.waqu

import com.fenlator.databinding.ActivityWaquV2SearchResultBinding
import com.google.android.material.tabs.TabLayout

class TabSelectedListener(
    val activity: WaquV2SearchResultActivity,
    val binding: ActivityWaquV2SearchResultBinding,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.authorId = tab.tag as? Int
        if (binding.tabLayout.tabCount > 1) activity.loadResults(true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    /**
     * Reselecting the current tab does not reload.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
