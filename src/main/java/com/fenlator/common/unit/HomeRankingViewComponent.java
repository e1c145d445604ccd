/*
 * Component interface whose inject fills the @Inject fields of a HomeRankingViewUnit.
 */
package com.fenlator.common.unit;

public interface HomeRankingViewComponent {
    void inject(HomeRankingViewUnit unit);
}
