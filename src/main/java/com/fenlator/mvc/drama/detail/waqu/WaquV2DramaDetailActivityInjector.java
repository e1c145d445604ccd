package com.fenlator.mvc.drama.detail.waqu;

import androidx.activity.ComponentActivity;

public final class WaquV2DramaDetailActivityInjector implements d.b_2 {
    public final InjectableActivity activity;

    public WaquV2DramaDetailActivityInjector(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override
    public final void a(ComponentActivity activity) {
        InjectableActivity target = this.activity;
        // Keeps injection to once per instance; the target must be a WaquV2DramaDetailActivity, or
        // the cast throws ClassCastException.
        if (!target.injected) {
            target.injected = true;
            ((ActivityInjector) target.generatedComponent()).inject((WaquV2DramaDetailActivity) target);
        }
    }
}
