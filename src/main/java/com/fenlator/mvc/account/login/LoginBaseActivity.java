package com.fenlator.mvc.account.login;

import androidx.lifecycle.ViewModelProvider;

import component.GeneratedComponentHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import viewmodel.ViewModelFactories;

/** 登入 Activity 注入基類。 */
public abstract class LoginBaseActivity extends androidx.appcompat.app.AppCompatActivity
        implements GeneratedComponentHolder {
    /**
     * Volatile plus the lock ensures only one component manager is created, even when first calls
     * race.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public LoginBaseActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new com.fenlator.main.ContextAvailableListener(this, 1));
    }

    @Override public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) componentManager = new ActivityComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
