/*
 * Base container activity that creates its Hilt ActivityComponentManager lazily, on the first
 * generatedComponent call. Its constructor registers a type-0 ComponentInjectListener, so
 * injection runs when the context becomes available. The default ViewModel factory is wrapped by
 * Hilt's activity factory.
 */
package com.fenlator.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import top.lanrolia.common.ui.activity.FragmentContainerActivity;

/**
 * Hilt 注入用的 FragmentContainerActivity 基类，延迟创建组件
 */
public abstract class HiltFragmentContainerActivity extends FragmentContainerActivity
        implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    /**
     * Read and set by ComponentInjectListener so injection happens only once.
     */
    public boolean injected;

    public HiltFragmentContainerActivity() {
        componentLock = new Object();
        injected = false;
        addOnContextAvailableListener(new ComponentInjectListener(this, 0));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the second check under the lock stops two threads from each creating one.
        if (componentManager == null) {
            Object localLock = componentLock;
            synchronized (localLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }
}
