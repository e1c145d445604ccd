/*
 * Deferred callback that opens the drama item at a fixed list position by passing the click
 * handler's activity and that position to MoreDramaActivity.openItemAt.
 */
package com.fenlator.main.more;

import functions.NoArgFunction;

public final class MoreDramaActivityAction implements NoArgFunction {

    public final MoreDramaActivity.DramaClickHandler handler;
    public final int position;

    public MoreDramaActivityAction (MoreDramaActivity.DramaClickHandler radioBox, int position) {
        this.handler = radioBox;
        this.position = position;

    }
    @Override
    public Object invoke () {
        MoreDramaActivity.openItemAt(handler.activity, position);
        // Returns null because the caller needs no result.
        return null;
    }
}
