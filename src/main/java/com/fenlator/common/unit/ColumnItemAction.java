/*
 * Defers opening a tapped grid item so it can be passed along, for example to the logout call
 * HomeColumnUnit makes when no session is active; the variant picks which unit type opens the
 * item.
 */
package com.fenlator.common.unit;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class ColumnItemAction implements kotlin.jvm.functions.Function0 {

    /**
     * 0 opens through HomeColumnUnit; any other value opens through HomeThemeUnit2, so listener
     * must be that unit's matching click handler.
     */
    public final int variant;

    public final OnItemChildClickListener listener;

    public final int position;

    public ColumnItemAction(OnItemChildClickListener listener,int position,int variant) {
        this.variant=variant;
        this.listener=listener;
        this.position=position;
    }

    @Override
    public final Object invoke() {
        switch(this.variant){
            case 0:
                HomeColumnUnit.openBusiness(((HomeColumnUnit.ChildClickListener) listener).outer,position);
                return null;
            default:
                HomeThemeUnit2.openItem(((HomeThemeUnit2.ItemClickHandler)listener).outer,position);
                return null;
        }

    }
}
