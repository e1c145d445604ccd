/*
 * Connects the media-list fragment to Hilt, passing its type parameter through to LoadSirFragment.
 * It wraps the host context once on attach, creates the fragment component when first requested,
 * and supplies Hilt's view-model factory. The injected flag keeps the component lookup to one
 * attach, and onGetLayoutInflater and getContext expose the wrapped context. Unlike the search and
 * splash variants, only the activity overload of onAttach is final here, so subclasses may extend
 * the context overload.
 */
package com.fenlator.mvc.search.medialist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.LoadSirFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class MediaListFragmentBase<T> extends LoadSirFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Built lazily by initContextWrapper and kept for the life of the instance.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Taken from FragmentGetContextFix when the wrapper is made; decides whether getContext may
   * return the wrapper once the fragment is detached.
   */
  public boolean contextRequired;

  /**
   * Volatile for the double-checked creation in generatedComponent.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Never reset, so a detached and re-attached fragment skips the component lookup.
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
    // The lock is taken only while the manager is still null, and the second check inside it
    // ensures a single manager even with concurrent callers.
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
    // Returns null only when the fragment has no host context and the fix flag did not ask to keep
    // the wrapper; for example, before the first attach both conditions hold.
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
    // Android can deliver both onAttach overloads for one attach; the flag makes only the first
    // perform the lookup.
    if(!injected) {
      injected = true;
      // ClassCastException results unless the component implements MediaListFragmentInjector and
      // this object is a SearchMediaFragment.
      MediaListFragmentInjector component = ((MediaListFragmentInjector) generatedComponent());
      SearchMediaFragment fragment = (SearchMediaFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A new wrapper is made around the inflater on every call so inflated views get the
    // fragment-scoped context.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // Because the wrapper is fixed to its first activity, attaching to another activity fails here
    // rather than silently using the stale wrapper.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if(!injected) {
      injected = true;
      MediaListFragmentInjector component = ((MediaListFragmentInjector) generatedComponent());
      SearchMediaFragment fragment = (SearchMediaFragment) this;
    }
  }
}
