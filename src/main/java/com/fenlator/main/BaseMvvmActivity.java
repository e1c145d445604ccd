/*
 * Base activity that gives a ViewBinding/ViewModel activity its Hilt activity component, built
 * lazily and only once, and a ViewModel factory that wraps the default one in Hilt's. The
 * constructor registers a MainOrLoginInjector with type 0, which injects this activity as
 * MainActivity once its context becomes available.
 */
package com.fenlator.main;

public abstract class BaseMvvmActivity<
        VB extends androidx.viewbinding.ViewBinding,
        VM extends androidx.lifecycle.ViewModel> extends com.fenlator.common.BaseActivity<VB, VM>
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BaseMvvmActivity() {
    addOnContextAvailableListener(new MainOrLoginInjector(this,0));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field together with componentLock lets only one
    // ActivityComponentManager be created, even when the first calls happen at the same time.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
