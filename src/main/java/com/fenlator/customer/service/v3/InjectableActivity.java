/*
 * Activity base that connects itself to a Hilt activity component. Its constructor registers a
 * context-available listener, which calls inject once the activity has a context; inject runs its
 * body only once per instance. The component manager is created lazily under a lock, and the
 * default ViewModel factory is wrapped so ViewModels can be built through Hilt.
 */
package com.fenlator.customer.service.v3;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class InjectableActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock;

    private boolean injected;

    public InjectableActivity() {
        super();
        componentManagerLock = new Object();
        injected = false;
        // Registered in the constructor so the listener exists before the activity dispatches its
        // context-available callbacks.
        this.addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking with the volatile field: one manager per activity, and no locking
        // after it exists.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels requested from this activity can be built
        // through Hilt.
        ViewModelProvider.Factory hiltFactory = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return hiltFactory;
    }

    public final void inject() {
        // Guard so a repeated callback does not repeat injection.
        if (!injected) {
            injected = true;
            // The component has nothing to inject; the casts only check the types.
            CustomerServiceV3ActivityComponent injector = (CustomerServiceV3ActivityComponent) generatedComponent();
            CustomerServiceV3Activity activity = (CustomerServiceV3Activity) this;
        }
    }
}
