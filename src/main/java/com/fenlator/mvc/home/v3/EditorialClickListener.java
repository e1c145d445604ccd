/*
 * One click listener class that serves two call sites. It captures an adapter, an info bean, a
 * target object and a position, and on click passes them with the clicked view to one of two
 * static handlers on HomeV3Adapter, chosen by the variant given at construction.
 */
package com.fenlator.mvc.home.v3;

import android.view.View;

import com.fenlator.mvc.home.bean.HomeInfoBean;

public final class EditorialClickListener implements View.OnClickListener {
    // Selects which of the two shared click handlers runs.
    public final int variant;
    public final HomeV3Adapter adapter;
    public final HomeInfoBean bean;
    public final Object target;
    public final int position;

    public EditorialClickListener(HomeV3Adapter adapter, HomeInfoBean bean, Object target, int position, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.bean = bean;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // With variant 0 the target must be an EditorialPageAdapter, and with any other value it
        // must be a HomeV3Column. A target of the wrong type compiles and constructs fine, but the
        // cast fails with ClassCastException when the view is clicked.
        switch (this.variant) {
            case 0:
                HomeV3Adapter.EditorialPageAdapter.forwardEditorialMediaClick(this.adapter, this.bean, (HomeV3Adapter.EditorialPageAdapter) this.target, this.position, view);
                return;
            default:
                HomeV3Adapter.forwardInfoClick(this.adapter, this.bean, (HomeV3Column) this.target, this.position, view);
                return;
        }
    }
}
