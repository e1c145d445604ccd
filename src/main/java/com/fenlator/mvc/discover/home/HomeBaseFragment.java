/*
 * Connects a list fragment to Dagger Hilt. The host context is wrapped once, and getContext, the
 * layout inflater and both onAttach overloads use that wrapper. generatedComponent builds one
 * FragmentComponentManager on first use. Injection runs once, guarded by injected, and casts this
 * to FindFragment, so only that subclass can attach without a ClassCastException.
 */
package com.fenlator.mvc.discover.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import app.list.BaseListFragment;
import app.list.BaseMvpView;
import app.list.BaseView;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HomeBaseFragment<V extends BaseMvpView, P extends BaseView<? super V>> extends BaseListFragment<V, P>
    implements GeneratedComponentManager<Object> {

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  // When true, getContext() returns the wrapper even if the host context is null.
  public boolean useContextFallback;

  // Set once injection has been attempted in one of the onAttach methods.
  public boolean injected = false;

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Reads super.getContext(), so it must run after super.onAttach has set the host; the
      // onAttach methods call it only after that point. Later calls reuse the first wrapper and
      // fallback flag.
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      useContextFallback = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach, with the fallback off, this returns null as a plain fragment would; in every
    // other case it returns the wrapper, creating it if needed.
    if (super.getContext() == null && !useContextFallback) {
      return null;
    } else {
      ensureContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory in Hilt's fragment factory so view models requested through the
    // default provider can be built by Hilt.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }


  /**
   * Called when the fragment is attached to its context.
   */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((HomeComponent) generatedComponent()).inject((FindFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a new wrapper, so views inflated for this fragment get a context
    // bound to it instead of the bare activity.
    return inflater.cloneInContext(
        (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // If an earlier attach left a wrapper, its activity must be this one; otherwise checkState
    // fails with the message below.
    dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((HomeComponent) generatedComponent()).inject((FindFragment) this);

    }
  }

  @Override
  public final Object generatedComponent() {
    // This is volatile so in the case that we still have a race we won't NPE.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The second null check inside the lock makes two threads that both passed the first
          // check create only one manager.
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

}
