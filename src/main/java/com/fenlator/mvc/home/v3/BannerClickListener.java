/*
 * Forwards the banner pager's page-click callback to a static handler on the banner view holder.
 * The holder, adapter and column are captured at construction, and each click passes them along
 * with the clicked view and the page index.
 */
package com.fenlator.mvc.home.v3;

import android.view.View;

import com.zhpan.bannerview.BannerViewPager;

public final class BannerClickListener implements BannerViewPager.OnPageClickListener {
    public final HomeV3Adapter.BannerViewHolder holder;
    public final HomeV3Adapter adapter;
    public final HomeV3Column column;

    public BannerClickListener(HomeV3Adapter.BannerViewHolder holder, HomeV3Adapter adapter, HomeV3Column column) {
        this.holder = holder;
        this.adapter = adapter;
        this.column = column;
    }

    @Override
    public final void onPageClick(View view, int i) {
        HomeV3Adapter.BannerViewHolder.forwardBannerClick(this.holder, this.adapter, this.column, view, i);
    }
}
