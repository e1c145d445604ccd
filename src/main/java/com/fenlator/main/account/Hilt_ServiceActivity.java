/*
 * Sets up Hilt component access for ServiceActivity. The constructor registers a context-available
 * listener that calls inject once the activity has a context. inject runs its body only on the
 * first call. It sets the flag and asks for the generated component, which builds the component
 * manager lazily under a lock. The default view-model factory is wrapped with Hilt's activity
 * factory.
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

public abstract class Hilt_ServiceActivity<VM extends BaseViewModel, DB extends ViewDataBinding>
        extends BaseActivityV2<VM, DB>
        implements GeneratedComponentManager<Object> {
    /**
     * Declared volatile so the double-checked read in lazyComponentManager never sees a half-built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Flips to true on the first inject call, and later calls skip the body.
     */
    private boolean injected = false;

    public Hilt_ServiceActivity() {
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
        // Goes through lazyComponentManager, so the first caller triggers creation of the manager.
        return lazyComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // Asking for the component here forces the manager and its component to be created at
            // injection time.
            AccountEventMarker generatedComponent = (AccountEventMarker) generatedComponent();
            ServiceActivity activity = (ServiceActivity) this;
        }
    }

    public final ActivityComponentManager lazyComponentManager() {
        // The outer check avoids locking on every call. The inner one makes sure only the first
        // thread to get the lock creates the manager.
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
