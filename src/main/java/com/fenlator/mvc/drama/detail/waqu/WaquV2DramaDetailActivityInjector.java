/*
 * Listener that performs Hilt injection into the activity the first time its context becomes
 * available.
 */
package com.fenlator.mvc.drama.detail.waqu;

import android.content.Context;

public final class WaquV2DramaDetailActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableActivity activity;

    public WaquV2DramaDetailActivityInjector(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity target = this.activity;
        // The injected flag keeps injection to one run if the listener fires again; the cast
        // assumes the target is a WaquV2DramaDetailActivity.
        if (!target.injected) {
            target.injected = true;
            ((ActivityInjector) target.generatedComponent()).inject((WaquV2DramaDetailActivity) target);
        }
    }
}
