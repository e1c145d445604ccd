/*
 * Base for PlayBar that injects dependencies once, from its own constructor: it gets the Hilt view
 * component lazily through ViewComponentManager, casts it to PlayBarInjector and passes itself as
 * a PlayBar, so only a PlayBar instance may extend it.
 */
package com.fenlator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BasePlayBar extends FrameLayout implements GeneratedComponentManager<Object> {

    public ViewComponentManager componentManager;

    public boolean injected;

    public BasePlayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!injected) {
            injected = true;
            ((PlayBarInjector) this.generatedComponent()).injectPlayBar((PlayBar) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Built on first request, which is normally the constructor's injection.
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager.generatedComponent();
    }
}
