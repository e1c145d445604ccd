/*
 * Ties TabLayout selection to a PlayDramaBuyVipPopup: selecting a tab stores its position as the
 * tab index, and leaving a tab clears the selections in that tab's fragment.
 */
package com.fenlator.ui.popup;

import com.fenlator.ext.ToastUtils2;
import com.fenlator.ui.popup.fragment.ProductShelfFragment;
import com.google.android.material.tabs.TabLayout;

public final class DramaBuyVipTabListener implements TabLayout.OnTabSelectedListener {
    public final PlayDramaBuyVipPopup popup;

    public DramaBuyVipTabListener(PlayDramaBuyVipPopup playDramaBuyVipPopup) {
        this.popup = playDramaBuyVipPopup;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab is ignored; otherwise the tab's position becomes the popup's tabIndex.
        if (tab != null) {
            this.popup.setTabIndex(tab.getPosition());
            ToastUtils2.show(null);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ProductShelfFragment fragment;
        PlayDramaBuyVipPopup currentPopup = this.popup;
        // A null tab falls back to position 0, so the first tab's fragment is cleared.
        int iDefaultTab = tab != null ? tab.getPosition() : 0;
        int defaultTab = PlayDramaBuyVipPopup.DEFAULT_FLAG;
        fragment = currentPopup.getFragmentAt(iDefaultTab);
        // A null fragment means there is nothing to clear.
        if (fragment != null) {
            fragment.deselectAll();
        }
    }
}
