/*
 * Connects the splash fragment to Hilt and injects it through SplashComponent. On attach it wraps
 * the host context once and creates the fragment component when first asked. It then calls
 * injectFragment a single time, guarded by the injected flag. getContext and onGetLayoutInflater
 * hand out the wrapped context, and the activity overload of onAttach rejects a second activity,
 * because the wrapper is never rebuilt.
 */
package com.fenlator.mvc.splash.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.BaseFragment2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class SplashFragmentBase extends BaseFragment2 implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Made on the first attach and reused from then on.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Set from FragmentGetContextFix; when true, getContext returns the retained wrapper even after
   * detach.
   */
  public boolean contextRequired;

  /**
   * Volatile so the unlocked read in generatedComponent sees a complete manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Stays true once set, so injection happens at most once per instance.
   */
  public boolean injected = false;

  public final void initContextWrapper() {
    if (this.contextWrapper == null) {
      this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextRequired = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // The first check avoids locking on later calls, and the second stops two threads that both
    // saw null from each creating a manager.
    if (this.componentManager == null) {
      synchronized (componentLock) {
        if (this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return this.componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // With no host context, null comes back unless the fix flag was recorded as true; before the
    // first attach the flag is still false, so the result is null.
    if (super.getContext() == null && !contextRequired) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Both overloads may run during one attach; only the first injects.
    if(!injected) {
      injected = true;
      SplashComponent component = ((SplashComponent) generatedComponent());
      // The cast throws ClassCastException unless this object is a SplashFragment.
      component.injectFragment((SplashFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper per call gives inflated views the fragment's wrapped context.
    return inflater.cloneInContext(
        (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // The wrapper is tied to its first activity, so this check fails if attach comes again with a
    // different one.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if(!injected) {
      injected = true;
      SplashComponent component = ((SplashComponent) generatedComponent());
      component.injectFragment((SplashFragment) this);
    }
  }
}
