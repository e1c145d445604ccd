package com.fenlator.ui.popup;

import com.fenlator.ext.ToastUtils2;
import com.fenlator.ui.popup.fragment.ProductShelfFragment;
import com.google.android.material.tabs.TabLayout;

public final class DramaBuyVipTabListener implements TabLayout.d_2 {
    public final PlayDramaBuyVipPopup popup;

    public DramaBuyVipTabListener(PlayDramaBuyVipPopup playDramaBuyVipPopup) {
        this.popup = playDramaBuyVipPopup;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // A null tab is ignored; otherwise tab.e becomes the popup's tabIndex.
        if (tab != null) {
            this.popup.tabIndex = tab.e;
            ToastUtils2.show(null);
            throw null;
        }
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        ProductShelfFragment fragment;
        PlayDramaBuyVipPopup currentPopup = this.popup;
        // A null tab falls back to index 0, so the first fragment gets cleared.
        int iDefaultTab = tab != null ? tab.e : 0;
        int defaultTab = PlayDramaBuyVipPopup.DEFAULT_FLAG;
        fragment = currentPopup.getFragmentAt(iDefaultTab);
        // Tabs without a created fragment have nothing to clear.
        if (fragment != null) {
            fragment.deselectAll();
        }
    }
}
