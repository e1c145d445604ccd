/*
 * Stored callback that, when invoked, opens the ranking item at the saved position through
 * MoreRankingActivity.openItemAt with the activity held by the handler.
 */
package com.fenlator.main.more;

import functions.NoArgFunction;

public final class MoreRankingActivityAction implements NoArgFunction {

    public final MoreRankingActivity.RankingClickHandler handler;
    public final int position;

    public MoreRankingActivityAction (MoreRankingActivity.RankingClickHandler radioBox, int position) {
        this.handler = radioBox;
        this.position = position;

    }
    @Override
    public Object invoke () {
        MoreRankingActivity.openItemAt(handler.activity, position);
        return null;
    }
}
