/*
 * Hilt base for a PreferenceFragmentCompat. On attach it wraps the host context in a Hilt
 * FragmentContextWrapper and injects itself as SettingsActivity.SettingsFragment through
 * SettingsInjector. getContext and onGetLayoutInflater both hand out wrapped contexts tied to this
 * fragment. The component manager is built lazily under componentLock. The injected flag means the
 * two onAttach overloads inject only once between them.
 */
package com.fenlator.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltPreferenceFragment extends androidx.preference.PreferenceFragmentCompat
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {


  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;


  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Builds the wrapper only on the first call. contextReady records Hilt's FragmentGetContextFix
   * flag, read from the same host context.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
      contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // With no host context this returns null while contextReady is false. When contextReady is
    // true it returns the wrapper built earlier.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((SettingsInjector) generatedComponent()).inject((SettingsActivity.SettingsFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapper of its own context, so views inflated through it get a
    // context tied to this fragment.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean contextReady;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // Rejects a second attach to a different activity. An existing wrapper must belong to the
    // activity now attaching; otherwise checkState throws IllegalStateException with the message
    // below.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((SettingsInjector) generatedComponent())
          .inject((SettingsActivity.SettingsFragment) this);
    }
  }
}
