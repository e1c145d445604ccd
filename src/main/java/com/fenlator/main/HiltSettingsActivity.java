package com.fenlator.main;

public abstract class HiltSettingsActivity extends top.lanrolia.common.ui.activity.BaseActivity
    implements I8.b_2 {
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public HiltSettingsActivity() {
    // Registered in the constructor so injection runs as soon as the context is available.
    addOnContextAvailableListener(new SettingsActivityInjector(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on a volatile field: only one manager is created, even with
    // concurrent callers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.W_2.b_2 getDefaultViewModelProviderFactory() {
    return F8.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }
}
