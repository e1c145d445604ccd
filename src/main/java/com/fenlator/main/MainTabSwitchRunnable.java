/*
 * Deferred task that, in wide layout, moves MainActivity to the tab at index 3 or 0 and brings the
 * pager to that tab's page.
 */
package com.fenlator.main;

import com.fenlator.databinding.ActivityMainBinding;

import java.util.Set;

public final class MainTabSwitchRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean toSecondTab;

    public MainTabSwitchRunnable(MainActivity mainActivity, boolean toSecondTab) {
        this.activity = mainActivity;
        this.toSecondTab = toSecondTab;
    }

    @Override
    public final void run() {
        Set<String> customerServiceKeys = MainActivity.customerServiceKeys;
        MainActivity mainActivity = this.activity;
        // Does nothing unless the layout is wide, the binding is ready and the activity is neither
        // finishing nor destroyed, since the task may run after the activity has gone.
        if (mainActivity.isWideLayout() && mainActivity.isBindingReady() && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            int tabIndex = this.toSecondTab ? 3 : 0;
            // Example: toSecondTab true gives index 3. If tabPositions maps 3 to page 2 and the
            // pager shows page 0, the bar selects 3 and the pager jumps to 2. With no mapping,
            // nothing changes.
            Integer num = (Integer) mainActivity.tabPositions.get(tabIndex);
            if (num != null) {
                int pageIndex = num;
                mainActivity.currentTab = tabIndex;
                ((ActivityMainBinding) mainActivity.getViewBinding()).bottomTabBar.setCurPosition(tabIndex);
                // Move the pager to the tab's page without animation when it is elsewhere.
                if (((ActivityMainBinding) mainActivity.getViewBinding()).viewPager.getCurrentItem() != pageIndex) {
                    // Both values are set before setCurrentItem, so they are already in place
                    // while the pager changes page.
                    mainActivity.setSwitchingTab(true);
                    mainActivity.pendingTab = num;
                    ((ActivityMainBinding) mainActivity.getViewBinding()).viewPager.setCurrentItem(pageIndex, false);
                    ActivityMainBinding binding = mainActivity.getViewBinding();
                    Runnable followUp = mainActivity::refreshBottomNavColors;
                    binding.rootView.post(followUp);
                }
            }
        }
    }
}
