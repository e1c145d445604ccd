/*
 * Login activity base that builds its Hilt activity component once, on first request, and supplies
 * Hilt's view-model factory. Its constructor registers the login package's injection listener,
 * which runs when a context becomes available.
 */
package com.fenlator.mvc.search.waqu;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class WaquLoginActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public WaquLoginActivityBase() {
    // The listener comes from the account login package rather than the common one, and it is
    // added before any context exists.
    addOnContextAvailableListener(new com.fenlator.mvc.account.login.waqu.ComponentInjectListener(this, 2));
  }

  @Override
  public final Object generatedComponent() {
    // The volatile field and lock ensure one manager even if two threads ask at once.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
