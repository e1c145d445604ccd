/*
 * Base activity that lazily builds one Hilt ActivityComponentManager per instance and sends
 * default view model creation through Hilt's activity factory; the constructor registers a
 * ComponentInjectListener that runs once a context is available.
 */
package com.fenlator.mvc.novel.detail.waqu;

import androidx.lifecycle.ViewModelProvider;
import com.fenlator.mvc.account.login.waqu.ComponentInjectListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltComponentActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    /**
     * Volatile so that a manager built under the lock is fully visible to threads that read it
     * without locking.
     */
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;

    public HiltComponentActivity() {
        addOnContextAvailableListener(new ComponentInjectListener(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the unlocked test skips synchronization once the manager exists, and the
        // second test inside the lock stops two racing threads from each creating one.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

}
