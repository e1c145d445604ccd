/*
 * Mirrors ViewPager2 page selections into MineFragment, recording the page and scheduling a
 * delayed switch on the main thread.
 */
package com.fenlator.mvc.mine.home;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 我的 Tab 页面切换回调
 */
public final class MinePageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final MineFragment mineFragment;

    public MinePageChangeCallback(MineFragment mineFragment) {
        super();
        this.mineFragment = mineFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        MineFragment mineFragment = this.mineFragment;
        // While pageCallbackEnabled is false, selections are ignored and nothing is recorded or
        // posted.
        if (!mineFragment.pageCallbackEnabled) {
            return;
        }
        mineFragment.getPagerState().setCurrentPage(position);
        // Each selection posts its own 150 ms task through a fresh main-looper Handler, so rapid
        // page changes queue several runs.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.media3.exoplayer.SwitchRunnable(position, 2, mineFragment), 150L);
    }
}
