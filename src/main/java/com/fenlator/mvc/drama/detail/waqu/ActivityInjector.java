/*
 * Contract through which the Hilt activity component injects a WaquV2DramaDetailActivity.
 */
package com.fenlator.mvc.drama.detail.waqu;

public interface ActivityInjector {
    void inject(WaquV2DramaDetailActivity activity);
}
