package com.fenlator.ext

import com.fenlator.mvc.mine.subscribe.SubscribeFragment
import com.google.android.material.tabs.TabLayout

/** Tab helpers shared by the screens and popups that hold a TabLayout. */
object TabExt {
    /** Reapplies the tabs' selected style (the selected tab's view selected, the others not). */
    @JvmStatic
    fun updateTabStyle(tabs: TabLayout) = SubscribeFragment.updateTabs(tabs)
}
