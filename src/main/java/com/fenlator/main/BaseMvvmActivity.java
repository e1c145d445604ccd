package com.fenlator.main;

public abstract class BaseMvvmActivity<
        VB extends O1.a_2,
        VM extends androidx.lifecycle.T_2> extends com.fenlator.common.BaseActivity<VB, VM>
    implements I8.b_2 {

  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BaseMvvmActivity() {
    // Type 0 selects the MainActivity branch, so a subclass that is not MainActivity fails the
    // cast when injected.
    addOnContextAvailableListener(new MainOrLoginInjector(this,0));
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
