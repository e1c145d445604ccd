package com.fenlator.mvc.comic.player;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose measured height is capped by maxHeight when that value is positive. A value of
 * zero or less leaves the parent's height spec unchanged.
 */
public final class MaxHeightScrollView extends ScrollView {
    public int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = this.maxHeight;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the view may be at most maxHeight tall,
        // replacing whatever height limit the parent passed.
        int finalHeight = maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, finalHeight);
    }

    /** The same as {@link #maxHeight}. */
    public int getMaxContentHeight() {
        return this.maxHeight;
    }

    public void setMaxContentHeight(int maxContentHeight) {
        // Does not request a new layout, so the value takes effect at the next measure pass.
        this.maxHeight = maxContentHeight;
    }
}
