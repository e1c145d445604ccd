/*
 * Forwards ViewPager2 page selections to the search fragment's view model, storing the zero-based
 * index of the newly selected page as the current page.
 */
package com.fenlator.mvc.search;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 页面切换监听器
 */
public final class SearchPageChangeListener extends ViewPager2.OnPageChangeCallback {
    /**
     * The listener reads the view model through this fragment on every selection, so it must
     * outlive the callback's registration.
     */
    public final SearchFragment fragment;

    public SearchPageChangeListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.getViewModel().getCurrentPage().setValue(position);
    }
}
