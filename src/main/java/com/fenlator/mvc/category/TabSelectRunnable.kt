/*
 * Runs a deferred tab switch for one of two owners chosen by kind: 0 hands position to
 * CategoryChildFragment.switchToTab, and any other kind moves a MineFragment's pager and tab
 * layout to position.
 */
package com.fenlator.mvc.category

import com.fenlator.common.BaseFragment2
import com.fenlator.mvc.mine.home.MineFragment
import com.google.android.material.tabs.TabLayout

class TabSelectRunnable(private val owner: BaseFragment2, private val position: Int, private val kind: Int) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val runnable = owner as CategoryChildFragment

                runnable.switchToTab(position)
            }

            else -> {
                val fragment = owner as MineFragment
                // 确保 Fragment 处于活动状态且视图可用
                if (fragment.isAdded && fragment.getView() != null && fragment.isViewReady) {
                    fragment.pendingTabIndex = null
                    fragment.isProgrammaticSwitch = true // 标记为以编程方式更改
                    fragment.binding.viewPager.setCurrentItem(position)
                    val view: TabLayout.Tab? = fragment.binding.tabLayout.getTabAt(position)
                    view?.select()
                    // The flag stays true only across setCurrentItem and select, so anything they
                    // trigger synchronously can tell this switch from a user tap; it is reset
                    // before the tab state is restored.
                    fragment.isProgrammaticSwitch = false
                    // 恢复当前Tab的状态
                    fragment.restoreCurrentTabState()
                }
            }
        }
    }
}
