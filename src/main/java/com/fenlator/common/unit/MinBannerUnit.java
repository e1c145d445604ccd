/*
 * Shows a column's banner list in a small looping, auto-playing pager and sends page taps to a
 * CallbackDispatcher.
 */
package com.fenlator.common.unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import base.BaseUnit;
import app.network.auth.CallbackDispatcher;
import badge.UiUtils;
import banner.MinBannerAdapter;
import com.fenlator.databinding.UnitBannerMinBinding;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.zhpan.bannerview.BannerViewPager;
import androidx.core.content.ContextCompat;

@SuppressLint("ViewConstructor")
public final class MinBannerUnit extends BaseUnit<UnitBannerMinBinding,HomeColumnListBean> {

    public MinBannerUnit(Context context, Object any) {
        super(context, any);
    }

    @Override
    public final FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // Full width and a fixed 101 dp height, since -1 is MATCH_PARENT.
        return new FrameLayout.LayoutParams(-1,UiUtils.dpToPx(getContext(),101.0f));
    }

    @Override
    public final void bindView() {
        BannerViewPager bannerView = binding.minBanner;
        bannerView.setIndicatorSliderGap(UiUtils.dpToPx(getContext(), 6f));
        bannerView.setAutoPlay(true);
        bannerView.setIndicatorVisibility(0);
        bannerView.setIndicatorSliderColor(
                ContextCompat.getColor(activity, 2131101142),
                ContextCompat.getColor(activity, 2131101141)
        );
        // Gives the pager the owner's lifecycle, which ties its auto-play to that lifecycle.
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        bannerView.setLifecycleRegistry(lifecycle);
        bannerView.setCanLoop(true);
        bannerView.setUserInputEnabled(true);
        bannerView.setRevealWidth(getResources().getDimensionPixelOffset(2131165532));
        bannerView.setPageStyle(2);
        bannerView.setAdapter(new MinBannerAdapter());
        bannerView.setOnPageClickListener(new CallbackDispatcher(2,this));
        // create comes last so the pages are built with all the settings above; the banner list
        // comes from the bound column data.
        bannerView.create(data.getBannerData());
    }
}
