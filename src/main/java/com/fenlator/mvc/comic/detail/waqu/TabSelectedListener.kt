/*
 * Records the selected tab's position on the activity, then has the activity refresh comment
 * visibility; unselect and reselect events are ignored.
 */
package com.fenlator.mvc.comic.detail.waqu

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(val activity: WaquV2ComicDetailActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.selectedTab = tab.position
        activity.updateCommentVisibility()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
