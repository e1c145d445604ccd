package com.fenlator.mvc.mine.home;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab 选中时切换 MineFragment 的页面
 */
public final class MineTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final MineFragment mineFragment;

    public MineTabSelectedListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    /**
     * onTabSelected and onTabReselected both switch the fragment to the tab's page. A null tab is ignored.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            MineFragment.selectTab(this.mineFragment, tab.getPosition());
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        if (tab != null) {
            MineFragment.selectTab(this.mineFragment, tab.getPosition());
        }
    }

    /**
     * No action is needed for onTabUnselected.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
