/*
 * Gives the login activity its Dagger Hilt plumbing. An ActivityComponentManager is created lazily
 * on the first generatedComponent call, and the ViewModel factory is routed through Hilt's
 * activity factory.
 */
package com.fenlator.mvc.account.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** 登入 Activity 注入基類。 */
public abstract class LoginBaseActivity extends androidx.appcompat.app.AppCompatActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public LoginBaseActivity() {
        // Registered in the constructor so the listener object, built from this activity and the
        // value 1, is in place before a context becomes available.
        addOnContextAvailableListener(new com.fenlator.main.MainOrLoginInjector(this, 1));
    }

    @Override public final Object generatedComponent() {
        // The volatile check avoids locking once the manager exists. The inner check stops two
        // threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) componentManager = new ActivityComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
