/*
 * Rebuilds the main screen's pager, top navigator and bottom-bar mapping whenever the navigation
 * items or the loading flag change. Each emission either shows the loading view, shows the empty
 * view, or clears `tabs` and refills it with top-nav pages followed by bottom-bar pages chosen by
 * tablet, wide or phone layout. From that list it derives `tabCount`, `lastPage`,
 * `defaultPosition` and `tabPositions`, then attaches a fresh adapter and navigator. Because
 * `tabs` is shared with the adapter and the other helpers, it must be fully rebuilt before the
 * adapter and index lookups are set up.
 */
package com.fenlator.main

import android.view.View
import com.fenlator.R
import com.fenlator.ext.ToastUtils
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.category.CategoryFragment2
import com.fenlator.mvc.category.v2.WaquV2CategoryFragment
import com.fenlator.mvc.drama.home.DramaFragment
import com.fenlator.mvc.drama.home.DramaFragmentV2
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.mvc.home.v2.HomeV2Fragment
import com.fenlator.mvc.home.v2.WaquV2HomeFragment
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.mine.home.ListenFragment
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.mine.home.MineHomeFragment2
import com.fenlator.mvc.mine.home.MineHomeFragment3
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import app.media2.UnifiedPage
import ui.pager.PagerStateAdapter

/**
 * 根据导航数据和加载状态构建主页面的 Tab 与 ViewPager。
 */
suspend fun MainActivity.observeTabs() {
    // Pairs the latest items with the latest loading flag, so a change in either one re-runs the
    // whole rebuild; collectLatest drops work still pending for an older pair.
    combine(
        viewModel.navItems,
        viewModel.loading) { items, loadingState ->
        items to loadingState
    }.collectLatest { (items, loadingState) ->

        when (loadingState) {
            true -> {
                binding.loadingView.visibility = View.VISIBLE
                binding.viewPager.visibility = View.GONE
            }

            false -> {
                binding.loadingView.visibility = View.GONE
                binding().viewPager.visibility = View.VISIBLE
                // If loading finished with no items, the empty view is shown in place of the
                // pager.
                run {
                    if (isBindingInitialized()) {
                        if (items.isNotEmpty()) {
                            binding.emptyView.visibility = View.GONE
                            val meFragment = when {
                                isTablet() -> MineHomeFragment3()
                                isWideLayout() -> MineHomeFragment2()
                                else -> MineFragment()
                            }
                            // Cleared first so each rebuild replaces pages instead of appending
                            // duplicates.
                            tabs.clear()
                            if (isWideLayout()) {
                                tabs.add(UnifiedPage("nav_find", getString(R.string.nav_home), WaquV2HomeFragment(), isTopNav = true))
                            } else {
                                // Reads the flow's current value rather than the combined `items`;
                                // each nav item becomes at most one top-nav page.
                                viewModel!!.navItems.value.forEach { navItem ->
                                    try {
                                        // Example: id "2" with pageValue "" gives
                                        // DramaFragment.newInstance(2); id "novel" with a
                                        // non-numeric pageValue throws on toInt, the catch returns
                                        // null and that item gets no page. Other ids fall back to
                                        // HomeV3Fragment with pageValue, then numericValue, then
                                        // 0.
                                        if (navItem.id == "find") DiscoverTabFactory() else
                                        if (navItem.id == "drama" || navItem.id == "1") DramaFragmentV2() else
                                        if (navItem.id in listOf("novel", "comic", "2", "3")) DramaFragment.newInstance(navItem.pageValue.toIntOrNull() ?: navItem.id.toInt()) else
                                        HomeV3Fragment.newInstance(
                                            navItem.pageValue.toIntOrNull() ?: navItem.numericValue ?: 0
                                        )
                                    } catch (e: Exception) {
                                        null.also {
                                            ToastUtils.logDebug(tag)
                                        }
                                    }?.let { tabs.add(UnifiedPage("nav_${navItem.id}", navItem.title, it, isTopNav = true)) }
                                }
                            }
                            // Counted before the bottom-bar pages are added, so it holds only the
                            // number of top-nav pages.
                            tabCount = tabs.size
                            if (isTablet()) {
                                tabs.add(UnifiedPage("tab_category", getString(R.string.tab_category), CategoryFragment2(), isTopNav = false))
                                tabs.add(UnifiedPage("tab_history", getString(R.string.tab_history), MineHomeFragment(), isTopNav = false))
                                tabs.add(UnifiedPage("tab_mine", getString(R.string.tab_mine), meFragment, isTopNav = false))
                            } else if (isWideLayout()) {
                                tabs.add(UnifiedPage("tab_category", getString(R.string.tab_category), WaquV2CategoryFragment(), isTopNav = false))
                                tabs.add(UnifiedPage("tab_history", getString(R.string.tab_history), ListenFragment(), isTopNav = false))
                                tabs.add(UnifiedPage("tab_mine", getString(R.string.tab_mine), meFragment, isTopNav = false))
                            } else {
                                // Follows the enum's declaration order, and keys other than feed,
                                // category and mine add nothing.
                                OfflineGroup.entries.forEach { group ->
                                    (when (group.key) {
                                        "feed" -> FeedV3Fragment()
                                        "category" -> CategoryFragment()
                                        "mine" -> meFragment
                                        else -> null
                                    })?.let { fragment -> tabs.add(UnifiedPage("tab_${group.key}", getString(group.titleRes), fragment, isTopNav = false)) }
                                }
                            }
                            // Index of the last top-nav page, or -1 when none was added.
                            lastPage = tabs.indexOfLast { it.isTopNav }
                            if (isWideLayout()) binding.topTabBar.visibility = View.GONE
                            val unifiedAdapter = PagerStateAdapter(this@observeTabs, tabs)
                            // Tablets start on "nav_1", or on 0 if it is missing. A pending
                            // `currentTabId` overrides this once and is then cleared; for example,
                            // "tab_mine" after three nav pages, feed and category resolves to 5,
                            // while an unknown id falls back to the base.
                            defaultPosition = when {
                                isTablet() -> indexOfPage("nav_1").coerceAtLeast(0)
                                else -> 0
                            }.let { basePosition ->
                                currentTabId?.let { pageId ->
                                    currentTabId = null
                                    tabs.indexOfFirst { it.id == pageId }.takeIf { it >= 0 } ?: basePosition
                                } ?: basePosition
                            }
                            binding.viewPager.let { pager ->
                                pager.adapter = unifiedAdapter
                                // With one page, minOf(2, 0) is 0, and coerceAtLeast lifts it to 1
                                // because ViewPager2 rejects 0. Wide layouts keep 1, other layouts
                                // keep up to 2.
                                pager.offscreenPageLimit = (if (isWideLayout()) minOf(1, tabs.size - 1) else minOf(2, tabs.size - 1)).coerceAtLeast(1)
                                pager.isUserInputEnabled = true
                                // Removes the previous registration so repeated rebuilds never
                                // leave the same callback attached twice.
                                if (callbackRegistered) pager.unregisterOnPageChangeCallback(pageChangeCallback)
                                pager.registerOnPageChangeCallback(pageChangeCallback)
                                callbackRegistered = true
                                pager.setCurrentItem(defaultPosition, false)
                            }
                            if (isBindingInitialized()) {
                                // A new navigator is built on every rebuild so its adapter
                                // reflects the refreshed `tabs`.
                                commonNavigator = CommonNavigator(this@observeTabs).apply {
                                    setAdjustMode(true)
                                    setEnablePivotScroll(true)
                                    setScrollPivotX(0.5f)
                                    setAdapter(MainTabAdapter(this@observeTabs))
                                }
                                binding().topNavigator.setNavigator(commonNavigator)
                            }
                            // Maps each bottom-bar button index to its pager index; a page id that
                            // is not found leaves that key absent, so the map can have gaps.
                            tabPositions.clear()
                            (when {
                                isTablet() -> listOf("nav_find", "tab_category", "tab_history", "tab_mine")
                                isWideLayout() -> listOf("nav_find", "tab_category", "tab_history", "tab_mine")
                                else -> listOf("nav_find", "tab_feed", "tab_category", "tab_mine")
                            }).forEachIndexed { tabIndex, pageId -> indexOfPage(pageId).takeIf { it >= 0 }?.let { tabPositions[tabIndex] = it } }
                            // Clicks pass the button index, not the pager index, to selectTab.
                            binding().bottomTabBar.setOnTabButtonGroupClickListener { tabIndex, _ ->
                                selectTab(tabIndex)
                            }

                            switchToTargetPage()
                        } else if (isBindingInitialized()) {
                            bindingOrNull()?.let { viewBinding ->
                                viewBinding.emptyView.visibility = View.VISIBLE
                                viewBinding.viewPager.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
}
