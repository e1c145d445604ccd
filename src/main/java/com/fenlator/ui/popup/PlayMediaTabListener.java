/*
 * Drives tab changes in a PlayMediaBuyPopup: selecting a tab records it and, when that tab has a
 * fragment, launches a coroutine in the popup's scope to handle the switch; unselecting clears the
 * old fragment's selections.
 */
package com.fenlator.ui.popup;

import com.fenlator.ui.popup.fragment.ProductShelfFragment;
import com.google.android.material.tabs.TabLayout;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayMediaTabListener implements TabLayout.OnTabSelectedListener {
    public final PlayMediaBuyPopup popup;

    public PlayMediaTabListener(PlayMediaBuyPopup playMediaBuyPopup) {
        this.popup = playMediaBuyPopup;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab counts as position 0; the same index is used to record the tab, look up the
        // fragment and start the coroutine.
        int i = tab != null ? tab.getPosition() : 0;
        PlayMediaBuyPopup.setSelectedTab(this.popup, i);
        ProductShelfFragment fragment = this.popup.getFragmentAt(i);
        if (fragment != null) {
            // The coroutine runs in the popup's scope with no extra context, so it follows that
            // scope's dispatcher and cancellation.
            BuildersKt.launch(this.popup.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> HandleTabSwitchCoroutineKt.handleTabSwitchCoroutine(this.popup, i, continuation));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int i = tab != null ? tab.getPosition() : 0;
        int defaultTab = PlayMediaBuyPopup.DEFAULT_TAB;
        ProductShelfFragment fragment = this.popup.getFragmentAt(i);
        if (fragment != null) {
            fragment.deselectAll();
        }
    }
}
