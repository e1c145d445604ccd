/*
 * Reacts to tab selection by publishing the tab's id and refreshing the matching product list when
 * it is attached and empty.
 */
package com.fenlator.mvc.category

import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.category.fragment.ProductListFragment
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val fragment: CategoryFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
            val pair = fragment.tabs.getOrNull(tab.position)
            // Falls back to id 1 when the position has no pair.
            val id = pair?.second ?: 1
            ToastUtils2.logInfo(fragment.logTag)
            fragment.mapViewModel.pageNumState.value = id

            (fragment.fragmentMap[id] as ProductListFragment?)?.apply {
                onTabShown()
                ToastUtils2.logInfo(title)
                // Only an attached fragment with no items reloads, so returning to a filled tab
                // keeps its data.
                if (isAdded && !isDetached && activity != null && adapter.items.isEmpty()) {
                    refresh(true)
                }
            }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
