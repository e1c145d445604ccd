/*
 * Connects a playlist-square fragment to Dagger Hilt. The host context is wrapped once, and that
 * wrapper serves getContext, the layout inflater and the onAttach checks. generatedComponent
 * lazily creates a single FragmentComponentManager under componentLock. On first attach, either
 * onAttach overload fetches the component and casts it and this, but no members are injected.
 */
package com.fenlator.mvc.discover.playlist.square;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.BaseFragment2;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class PlaylistSquareBaseFragment extends BaseFragment2 implements GeneratedComponentManager<Object> {

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  // When true, getContext() returns the wrapper even if the host context is null.
  public boolean useContextFallback;

  // Set once injection has been attempted in one of the onAttach methods.
  public boolean injected = false;

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Must run after super.onAttach so super.getContext() is set; both the wrapper and the
      // fallback flag are fixed by the first call.
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      useContextFallback = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // With no host context and no fallback, this returns null; otherwise callers get the wrapper,
    // created here if it is still missing.
    if (super.getContext() == null && !useContextFallback) {
      return null;
    } else {
      ensureContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is wrapped in Hilt's fragment factory so Hilt can build view models
    // requested through the default provider.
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
      // The casts throw ClassCastException for any other component type or subclass, and
      // generatedComponent also creates the component manager here if none exists yet.
      PlaylistSquareComponent component = (PlaylistSquareComponent) generatedComponent();
      PlaylistSquareFragment fragment = (PlaylistSquareFragment) this;
      // Nothing is injected here; the component is only checked.
      component.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a fragment-bound wrapper, so inflated views get their context
    // through this fragment.
    return inflater.cloneInContext(
        (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // An existing wrapper from a previous attach must point at this same activity, or checkState
    // fails with the message below.
    dagger.hilt.internal.Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // The same casts as in onAttach(Context) apply here; because injected is set first, only the
      // overload that runs first reaches them.
      PlaylistSquareComponent component = (PlaylistSquareComponent) generatedComponent();
      PlaylistSquareFragment fragment = (PlaylistSquareFragment) this;
      // Nothing is injected here; the component is only checked.
      component.getClass();
    }
  }

  @Override
  public final Object generatedComponent() {
    // This is volatile so in the case that we still have a race we won't NPE.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Re-checked inside the lock so racing threads create only one manager.
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

}
