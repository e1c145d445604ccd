/*
 * Generic base for BuyVipActivity that ties Hilt injection to activity start-up. The constructor
 * registers a context-available listener that calls inject, and inject asks the lazily built
 * component, cast to BuyVipComponent, to inject this activity at most once. The component manager
 * is created on first use through the overridable createComponentManager.
 */
package com.fenlator.main.goods;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.fenlator.base.v2.BaseActivityV2;

public abstract class Hilt_BuyVipActivity<VM extends me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, DB extends ViewDataBinding> extends BaseActivityV2<VM, DB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public Hilt_BuyVipActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Because the listener is registered in the constructor, injection runs when the
        // activity's context first becomes available.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(android.content.Context activity) {
                inject();
            }
        });
    }

    public dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
        return resolveComponentManager();
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager resolveComponentManager() {
        // Double-checked locking: the volatile field makes a manager built under the lock visible
        // to other threads, and the inner check keeps a second thread from replacing it.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return resolveComponentManager().generatedComponent();
    }




    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
                ;
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated callback does nothing; the cast to
            // BuyVipActivity fails if a different subclass extends this base.
            injected = true;
            ((BuyVipComponent) generatedComponent()).injectBuyVipActivity((BuyVipActivity) Hilt_BuyVipActivity.this);
        }
    }


}
