/*
 * Turns a user's tab pick into a load. It reads the tab's tag as a business type, clears the
 * category id, and runs loadInitial for that type.
 */
package com.fenlator.mvc.category.v2

class CategoryTabListener(
    private val fragment: WaquV2CategoryFragment
) : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
        if (fragment.rendering) return
        val businessType = tab.tag as? Int ?: return
        val vm = fragment.getViewModel()
        // Reloads only for a different business type, or when no categories have loaded yet for
        // the current one.
        if (businessType != vm.state.value.businessType || vm.state.value.categories.isEmpty()) {
            vm.categoryId = null
            vm.loadInitial(businessType)
        }
    }

    override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) = Unit

    override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) = Unit
}
