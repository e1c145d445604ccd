/*
 * ViewPager2 page callback that relays scroll-state, scroll-offset and selection events to the
 * MagicIndicator's current navigator, so the indicator follows the pager. The navigator is looked
 * up again on every event, so a navigator attached or replaced after registration still receives
 * later events.
 */
package com.fenlator.main.goods;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public final class MagicIndicatorPageListener extends ViewPager2.OnPageChangeCallback {

    public final MagicIndicator indicator;

    public MagicIndicatorPageListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        IPagerNavigator navigator = indicator.getNavigator();
        // While no navigator is attached, the event is dropped without error.
        if (navigator != null)
        navigator.onPageScrollStateChanged(state);
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IPagerNavigator navigator = indicator.getNavigator();
        if (navigator != null)
        navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }


    @Override
    public final void onPageSelected(int position){
        IPagerNavigator navigator = indicator.getNavigator();
        if (navigator != null)
        navigator.onPageSelected(position);
    }
}
