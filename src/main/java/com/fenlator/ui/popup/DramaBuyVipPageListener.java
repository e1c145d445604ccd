/*
 * Follows page swipes in a ViewPager2, copies the selected page index into the popup's tab index,
 * then calls ToastUtils2.show with null.
 */
package com.fenlator.ui.popup;

import androidx.viewpager2.widget.ViewPager2;

import com.fenlator.ext.ToastUtils2;

public final class DramaBuyVipPageListener extends ViewPager2.OnPageChangeCallback {
    public final PlayDramaBuyVipPopup popup;

    public DramaBuyVipPageListener(PlayDramaBuyVipPopup playDramaBuyVipPopup) {
        this.popup = playDramaBuyVipPopup;
    }

    @Override
    public void onPageSelected(int position) {
        this.popup.setTabIndex(position);
        ToastUtils2.show(null);
    }
}
