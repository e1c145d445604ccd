/*
 * Passes each selected page index from a ViewPager, together with the list captured at
 * construction, to WaquV2HomeFragment.markSelectedTab.
 */
package com.fenlator.mvc.home.v2;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ArrayList $items;

    public HomePageChangeListener(ArrayList arrayList) {
        this.$items = arrayList;
    }

    @Override
    public final void onPageSelected(final int n) {
        WaquV2HomeFragment.markSelectedTab(n, this.$items);
    }
}
