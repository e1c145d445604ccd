/*
 * Provides Hilt dependency injection for SystemSetActivity. The constructor attaches a
 * context-available listener whose callback calls inject, so the fields are filled as soon as a
 * context exists. inject casts the lazily obtained generated component to SystemSetCallback and
 * injects the activity, guarded so this happens once. The component manager is created on demand
 * with double-checked locking. The view-model factory is wrapped so Hilt can provide view models.
 */
package com.fenlator.main.account;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.fenlator.base.v2.BaseActivityV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

abstract class Hilt_SystemSetActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseActivityV2<VM, DB>
        implements GeneratedComponentManager<Object> {
    /**
     * Read outside the lock on the fast path, so volatile is what guarantees that a manager
     * created under the lock is visible.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * The flag is set before injecting, so repeated calls to inject do nothing.
     */
    private boolean injected = false;

    public Hilt_SystemSetActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public final void onContextAvailable(android.content.Context context) {
                        inject();
                    }
                });
    }

    public GeneratedComponentManager<Object> componentManager() {
        return lazyComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory stays as the delegate inside Hilt's factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((SystemSetCallback) generatedComponent()).injectSystemSetActivity((SystemSetActivity) this);
        }
    }

    public final ActivityComponentManager lazyComponentManager() {
        // Creates the manager at most once: the unlocked check serves later calls, and the locked
        // recheck settles a race between two first callers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
