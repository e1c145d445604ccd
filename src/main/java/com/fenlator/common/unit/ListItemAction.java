/*
 * Deferred tap on a HomeThemeUnit item: when invoked, it opens the detail for the stored position
 * on the listener's outer unit.
 */
package com.fenlator.common.unit;

public final class ListItemAction implements kotlin.jvm.functions.Function0 {

    public final HomeThemeUnit.ItemClickListener listener;

    public final int position;

    public ListItemAction(HomeThemeUnit.ItemClickListener listener,int position) {
        this.listener=listener;
        this.position=position;
    }

    @Override
    public final Object invoke() {
        HomeThemeUnit.jumpToDetail(this.listener.outer,this.position);
        return null;
    }
}
