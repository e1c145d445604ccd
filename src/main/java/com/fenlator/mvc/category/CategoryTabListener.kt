/*
 * Reacts to a tab selection by mapping the tab's position to an id from filterOptions. It pushes
 * that id into the owning fragment's state and view model, then posts a UiActionRunnable to the
 * tab layout.
 */
package com.fenlator.mvc.category

import com.fenlator.ext.ToastUtils2
import com.google.android.material.tabs.TabLayout
import app.tasks.UiActionRunnable

/**
 * 选项卡切换时的监听器
 * 更新当前加载的id
 */
class CategoryTabListener(
    private val owner: CategoryChildFragment,
    private val filterOptions: List<Pair<String, Int>>
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.getPosition()
        // Positions past the end of filterOptions fall back to id 1.
        val categoryId: Int = filterOptions.getOrNull(position)?.second ?: 1
        val fragment = owner
        ToastUtils2.logInfo(fragment.TAG)

        if (!fragment.isTabsEnabled) {
            ToastUtils2.logInfo(fragment.TAG)
            fragment.categoryId = 0L
            fragment.tabType = categoryId
        }
        val body = fragment.viewModel
        body.pageNum.value = categoryId
        fragment.binding.tabLayout.post(UiActionRunnable(8, fragment))
    }

    override fun onTabUnselected(general: TabLayout.Tab) {
    }

    override fun onTabReselected(general: TabLayout.Tab) {
    }
}
