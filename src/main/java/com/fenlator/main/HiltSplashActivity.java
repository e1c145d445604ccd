/*
 * Base activity whose constructor registers a SplashActivityInjector, which runs the one-time Hilt
 * setup when the context becomes available. The component comes from an ActivityComponentManager
 * built lazily under componentLock. ViewModels are created through Hilt's activity factory, which
 * wraps the default factory.
 */
package com.fenlator.main;

public abstract class HiltSplashActivity extends top.lanrolia.common.ui.activity.BaseActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public HiltSplashActivity() {
    addOnContextAvailableListener(new SplashActivityInjector(this));
  }

  @Override
  public final Object generatedComponent() {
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
