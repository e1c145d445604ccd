package com.fenlator.ui.popup;

import com.fenlator.ui.popup.fragment.ProductShelfFragment;
import com.google.android.material.tabs.TabLayout;

import kotlinx.coroutines.G_2;
import common.CoroutineScopes;

public final class PlayMediaTabListener implements TabLayout.d_2 {
    public final PlayMediaBuyPopup popup;

    public PlayMediaTabListener(PlayMediaBuyPopup playMediaBuyPopup) {
        this.popup = playMediaBuyPopup;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // A null tab falls back to index 0.
        int i = tab != null ? tab.e : 0;
        // Records the selected tab before its fragment is looked up.
        PlayMediaBuyPopup.setSelectedTab(this.popup, i);
        ProductShelfFragment fragment = this.popup.getFragmentAt(i);
        // The coroutine starts only when a fragment exists for this tab, and it runs in the
        // popup's own scope.
        if (fragment != null) {
            G_2.B(CoroutineScopes.scopeOf(this.popup), null, null, new PlayMediaBuyContinuation(this.popup, i, fragment, null), 3);
        }
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        int i = tab != null ? tab.e : 0;
        int defaultTab = PlayMediaBuyPopup.DEFAULT_TAB;
        ProductShelfFragment fragment = this.popup.getFragmentAt(i);
        // Clears the selection in the fragment of this tab.
        if (fragment != null) {
            fragment.deselectAll();
        }
    }
}
