/*
 * Click listener that forwards to one of two static handlers on HomeV3Adapter. It passes the
 * captured adapter, item, column and position along with the clicked view. The variant decides
 * both which handler runs and what type the item is taken to be.
 */
package com.fenlator.mvc.home.v3;

import android.view.View;

import com.fenlator.mvc.home.bean.HomeInfoBean;

public final class QuickNavClickListener implements View.OnClickListener {
    // Selects which of the two shared click handlers runs.
    public final int variant;
    public final HomeV3Adapter adapter;
    public final Object item;
    public final HomeV3Column column;
    public final int position;

    public QuickNavClickListener(HomeV3Adapter adapter, Object item, HomeV3Column column, int position, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.item = item;
        this.column = column;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 treats the item as a HomeV3NavItem for the quick-nav handler, and any other
        // value treats it as a HomeInfoBean. The column is a HomeV3Column in both cases.
        switch (this.variant) {
            case 0:
                HomeV3Adapter.QuickNavViewHolder.forwardQuickNavClick(this.adapter, (HomeV3NavItem) this.item, this.column, this.position, view);
                return;
            default:
                HomeV3Adapter.forwardInfoItemClick(this.adapter, (HomeInfoBean) this.item, this.column, this.position, view);
                return;
        }
    }
}
