/*
 * Hilt base for WaquV2ResetPasswordActivity. Its constructor registers ComponentInjectListener
 * with type 0, which injects the activity through ResetPasswordInjector once a context exists.
 * generatedComponent lazily builds an ActivityComponentManager under componentManagerLock.
 * ViewModels come from Hilt's factory over the default one.
 */
package com.fenlator.mvc.account.login.waqu;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_WaquV2ResetPasswordActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Public because ComponentInjectListener reads and sets it from outside this class.
     */
    public boolean injected = false;

    public Hilt_WaquV2ResetPasswordActivity() {
        addOnContextAvailableListener(new ComponentInjectListener(this, 0));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
