/*
 * Deferred task that finds a MineFragment in MainActivity's fragment manager by its pager tag and
 * tells it to select the stored position.
 */
package com.fenlator.main;

import androidx.fragment.app.Fragment;

import com.fenlator.mvc.mine.home.MineFragment;

import java.util.Set;

public final class MineFragmentRunnable implements Runnable {
    public final MainActivity activity;
    public final long fragmentId;
    public final int position;

    public MineFragmentRunnable(MainActivity mainActivity, long itemId, int id) {
        this.activity = mainActivity;
        this.fragmentId = itemId;
        this.position = id;
    }

    @Override
    public final void run() {
        Set<String> customerServiceKeys = MainActivity.customerServiceKeys;
        // Pager fragments are tagged "f" followed by their item id.
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("f" + this.fragmentId);
        MineFragment mineFragment;
        // With fragmentId 7 the tag is "f7". If nothing has that tag, or the fragment there is
        // another type, the task does nothing.
        if (fragment instanceof MineFragment) {
            mineFragment = (MineFragment) fragment;
        } else {
            mineFragment = null;
        }
        if (mineFragment != null) {
            mineFragment.selectItem(this.position);
        }
    }
}
