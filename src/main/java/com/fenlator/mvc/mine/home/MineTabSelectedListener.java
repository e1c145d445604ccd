package com.fenlator.mvc.mine.home;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab 选中时切换 MineFragment 的页面
 */
public final class MineTabSelectedListener implements TabLayout.d_2 {

    public final MineFragment mineFragment;

    public MineTabSelectedListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    /**
     * a and b both switch the fragment to the tab's page. A null tab is ignored.
     */
    @Override
    public final void a(TabLayout.g_2 tab) {
        if (tab != null) {
            MineFragment.selectTab(this.mineFragment, tab.e);
        }
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        if (tab != null) {
            MineFragment.selectTab(this.mineFragment, tab.e);
        }
    }

    /**
     * No action is needed for c.
     */
    @Override
    public final void c(TabLayout.g_2 tab) {
    }
}
