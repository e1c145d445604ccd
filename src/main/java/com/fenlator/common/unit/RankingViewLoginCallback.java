/*
 * Kotlin Function0 that reopens the ranking entry's detail when invoked and returns null.
 */
package com.fenlator.common.unit;

import kotlin.jvm.functions.Function0;

public final class RankingViewLoginCallback implements Function0 {
    public final HomeRankingViewUnit unit;

    public RankingViewLoginCallback(HomeRankingViewUnit unit) {
        this.unit = unit;
    }

    @Override
    public Object invoke() {
        // Calls back into the unit so the player opens once the logout flow invokes this callback.
        this.unit.openBusinessDetail();
        return null;
    }
}
