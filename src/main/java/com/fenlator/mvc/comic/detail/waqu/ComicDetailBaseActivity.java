/*
 * Hilt-enabled base activity. The constructor registers an injector to run once a context is
 * available. generatedComponent lazily builds one ActivityComponentManager and returns its
 * component. View models come from Hilt's activity factory, which is built on the superclass
 * default factory.
 */
package com.fenlator.mvc.comic.detail.waqu;

import androidx.lifecycle.ViewModelProvider;
import com.fenlator.main.HiltActivityInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ComicDetailBaseActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * A separate lock object, so outside code that synchronizes on the activity cannot block
     * creation of the manager.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ComicDetailBaseActivity() {
        // Registered in the constructor so it is in place before the activity receives its
        // context.
        addOnContextAvailableListener(new HiltActivityInjector(this, 2));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test stops a thread that waited on the lock from building a second one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is given the superclass default factory to build on.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
