/*
 * Provides Hilt dependency injection for MemberInfoActivity. Registering the context-available
 * listener in the constructor means injection happens once a context exists. inject runs its work
 * at most once. It reaches the generated component through a lazily built
 * ActivityComponentManager, casts it to MemberInfoCallback and injects the activity. The
 * view-model factory is wrapped so Hilt-provided view models can be created.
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

public abstract class Hilt_MemberInfoActivity<VM extends BaseViewModel, DB extends ViewDataBinding>
        extends BaseActivityV2<VM, DB>
        implements GeneratedComponentManager<Object> {
    /**
     * Written once under componentManagerLock and read without it. volatile makes that unlocked
     * read see the finished object.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before the injection call, so a repeated inject does nothing.
     */
    private boolean injected = false;

    public Hilt_MemberInfoActivity() {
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
        // Hilt's factory takes the superclass default as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((MemberInfoCallback) generatedComponent()).injectMemberInfoActivity((MemberInfoActivity) this);
        }
    }

    public final ActivityComponentManager lazyComponentManager() {
        // Double-checked creation: the manager is built at most once, even if several threads ask
        // for it at the same time.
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
