/*
 * Base for WaquV2BuyCoinActivity that connects it to its Hilt component. The constructor registers
 * a context-available listener, so inject runs once the activity's context exists, early in
 * onCreate. The component manager is created lazily with double-checked locking and backs both
 * generatedComponent and componentManager. The ViewModel factory is wrapped by Hilt's activity
 * factory so that Hilt ViewModels can be resolved.
 */
package com.fenlator.main.goods.waqu;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.fenlator.base.v2.BaseActivityV2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public abstract class Hilt_WaquV2BuyCoinActivity<VM extends BaseViewModel, DB extends ViewDataBinding>
        extends BaseActivityV2<VM, DB>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Registering here, before any lifecycle callback, ensures injection runs no matter which
     * onCreate path the subclass takes.
     */
    public Hilt_WaquV2BuyCoinActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        inject();
                    }
                });
    }

    public dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
        return getComponentManager();
    }

    /**
     * Factory hook used only by getComponentManager, so it is called at most once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Wraps the default factory so that ViewModels Hilt knows about are created by Hilt and the
     * rest fall back to the default.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Guards against a second context-available callback injecting twice.
        if (!injected) {
            injected = true;
            // The component declares no members to inject; only the casts remain
            WaquBuyCoinComponent component = ((WaquBuyCoinComponent) (generatedComponent()));
            WaquV2BuyCoinActivity activity = (WaquV2BuyCoinActivity) this;
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // volatile plus the lock keep the manager single and fully published across threads.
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
