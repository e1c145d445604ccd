package com.fenlator.mvc.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.BaseFragment2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Base for the search fragment. It creates the fragment's component lazily and wraps its context.
 * Subclasses must be SearchFragment, because both onAttach overloads cast this to it.
 */
public abstract class SearchFragmentBase extends BaseFragment2 implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Created once, on first attach, and kept for the fragment's lifetime.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Read by getContext only after initContextWrapper has set it.
   */
  public boolean contextRequired;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Runs only the first time, so the wrapper and contextRequired stay fixed to the first context
   * seen, even on later attaches.
   */
  public final void initContextWrapper() {
    if (this.contextWrapper == null) {
      this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      this.contextRequired = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The volatile field makes sure other threads see a fully built
    // manager, and the lock stops two managers being created.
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
    // While detached, this returns null unless contextRequired was set at first attach. In that
    // case the old wrapper is returned instead.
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
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Both onAttach overloads reach this block. The flag keeps the component lookup to a single
    // run per instance.
    if(!injected) {
      injected = true;
      SearchComponent component = ((SearchComponent) generatedComponent());
      SearchFragment fragment = (SearchFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a new wrapper tied to this fragment, on every call.
    return inflater.cloneInContext(
        new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // The check passes on first attach, or when the new activity is the same one the existing
    // wrapper already belongs to.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if(!injected) {
      injected = true;
      SearchComponent component = ((SearchComponent) generatedComponent());
      SearchFragment fragment = (SearchFragment) this;
    }
  }
}
