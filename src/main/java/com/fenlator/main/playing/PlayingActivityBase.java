/*
 * Hilt base for the playing screen. Its constructor registers a HiltActivityInjector, which the
 * activity calls once its context becomes available. generatedComponent lazily creates one
 * ActivityComponentManager per activity and returns that manager's component. The default
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.fenlator.main.playing;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.fenlator.main.HiltActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PlayingActivityBase extends top.lanrolia.common.ui.activity.BaseActivity
        implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public PlayingActivityBase() {
        // The 1 is passed through to HiltActivityInjector unchanged.
        this.addOnContextAvailableListener(new HiltActivityInjector(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so concurrent first calls still create
        // only one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
