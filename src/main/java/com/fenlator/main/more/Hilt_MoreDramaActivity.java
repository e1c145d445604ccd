/*
 * Wires MoreDramaActivity into Hilt injection. The constructor registers a context-available
 * listener that calls inject(). inject() lazily creates an ActivityComponentManager, casts its
 * generated component to MoreDramaActivityComponent and injects the activity's members, so
 * injection happens once the activity has a context, during onCreate. The default ViewModel
 * factory is wrapped by Hilt's activity factory so that ViewModels can receive injected
 * dependencies.
 */
package com.fenlator.main.more;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.fenlator.base.v2.BaseActivityV2;

import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MoreDramaActivity<VM extends BaseViewModel, DB extends ViewDataBinding>
        extends BaseActivityV2<VM, DB> implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so member injection runs at most once per activity instance, even if the
     * listener fires again.
     */
    private boolean injected = false;

    public Hilt_MoreDramaActivity() { _initHiltInternal(); }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() { @Override public final void onContextAvailable(android.content.Context objContext) { inject(); } });
    }

    @Override public final Object generatedComponent() { return getComponentManager().generatedComponent(); }

    public ActivityComponentManager createComponentManager() { return new ActivityComponentManager(this); }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second null check inside the lock stops two threads from each creating one.
        if (componentManager == null) { synchronized (componentManagerLock) { if (componentManager == null) { componentManager = createComponentManager(); } } }
        return componentManager;
    }

    public GeneratedComponentManager<Object> componentManager() { return getComponentManager(); }

    /**
     * The cast of this to MoreDramaActivity means only that subclass can use this base; any other
     * subclass fails here with ClassCastException.
     */
    public void inject() { if (!injected) { injected = true; ((MoreDramaActivityComponent) generatedComponent()).inject(((MoreDramaActivity) this)); } }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
