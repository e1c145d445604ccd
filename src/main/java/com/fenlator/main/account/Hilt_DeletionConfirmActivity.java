/*
 * Provides Hilt dependency injection for DeletionConfirmActivity. The constructor registers a
 * context-available listener, so inject runs once the activity has a context and fills fields such
 * as userService. inject casts the generated component to its injector interface and fills the
 * fields once. The component manager behind it is built on first use with double-checked locking.
 * The default view-model factory is also wrapped so Hilt can supply view models.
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

abstract class Hilt_DeletionConfirmActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseActivityV2<VM, DB>
        implements GeneratedComponentManager<Object> {
    /**
     * Declared volatile so that a manager assigned inside the lock is seen fully by threads that
     * read it without taking the lock.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Stops a second injection if the listener fires again or inject is called directly.
     */
    private boolean injected = false;

    public Hilt_DeletionConfirmActivity() {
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
        // Wraps the platform default factory rather than replacing it, so view models Hilt does
        // not provide still come from it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((DeletionConfirmComponent) generatedComponent()).injectDeletionConfirmActivity((DeletionConfirmActivity) this);
        }
    }

    public final ActivityComponentManager lazyComponentManager() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, keeps two threads that both saw null from each building a manager.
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
