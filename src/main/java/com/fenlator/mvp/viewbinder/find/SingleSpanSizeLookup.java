/*
 * Gives every grid position a span size of one, whatever the position, so no item takes up more
 * than one cell.
 */
package com.fenlator.mvp.viewbinder.find;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 跨度查询器：始终返回 1。
 * 每个条目只占一个跨度。
 */
public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
