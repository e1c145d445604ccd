/*
 * Base for WaquV2AccountBindingActivity that injects it through Hilt once a context is available.
 * The constructor registers a listener that calls inject. inject fetches the component through
 * ensureComponentManager, casts it to AccountBindingInjector and hands over the activity, just
 * once, guarded by injected. The component manager is made lazily by createComponentManager, which
 * subclasses may override, and is shared by componentManager and generatedComponent. ViewModels
 * come from Hilt's factory layered over the default one.
 */
package com.fenlator.mvc.account.login.waqu;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.fenlator.base.v2.BaseActivityV2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

// 作用: Dagger / Hilt 自动生成的组件注入基类，让 Activity 可以接收 @Inject 依赖
public abstract class Hilt_WaquV2AccountBindingActivity<VM extends me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, DB extends ViewDataBinding> extends BaseActivityV2<VM, DB> implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_WaquV2AccountBindingActivity() {
        // Registering in the constructor puts the listener in place before the activity can
        // receive its context, which is when injection runs.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(android.content.Context activity) {
                Hilt_WaquV2AccountBindingActivity.this.inject();
            }
        });
    }

    public GeneratedComponentManager<Object> componentManager() {
        return ensureComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return ensureComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Public, so it can be called early; the flag turns every call after the first into a no-op.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((AccountBindingInjector) generatedComponent()).injectAccountBinding((WaquV2AccountBindingActivity) this);
        }
    }

    public final ActivityComponentManager ensureComponentManager() {
        // Double-checked locking on a volatile field gives one manager per activity, even when
        // first calls overlap.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
