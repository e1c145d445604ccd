/*
 * Gives a fragment Hilt injection: it lazily builds a fragment component, wraps the host context
 * so views and view models resolve through Hilt, and injects the fragment on its first attach. The
 * two onAttach overloads share one flag, so only the first attach injects.
 */
package com.fenlator.mvc.mine.local;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.BaseFragment2;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Subclasses must be LocalMusicFragment, and the generated component must be a LocalMusicInjector,
 * or the inject casts throw ClassCastException.
 */
public abstract class ViewComponentFragment extends BaseFragment2 implements dagger.hilt.internal.GeneratedComponentManager<Object> {
   /**
    * volatile so the double-checked creation in generatedComponent publishes a fully built manager
    * to other threads.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Holds Hilt's getContext-fix flag, read when the wrapper is built; when true, getContext
    * returns the wrapper even once the base context is null.
    */
   public boolean injected;
   public boolean attachInjected = false;
   public ViewComponentManager.FragmentContextWrapper contextWrapper;

   public final void ensureContextWrapper() {
      // Builds the wrapper only once, so later calls keep the first context.
      if (this.contextWrapper == null) {
         this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Context getContext() {
      // Returns null only when there is no base context and the flag is false.
      if (super.getContext() == null && !this.injected) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's factory is given the superclass factory as its delegate.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the outer check skips the lock once the manager exists, and the
      // inner one stops two threads from each creating a manager.
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      // Setting the flag before inject stops a reentrant attach from injecting twice.
      if (!this.attachInjected) {
         this.attachInjected = true;
         ((LocalMusicInjector)this.generatedComponent()).inject((LocalMusicFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Each call makes a new wrapper around the inflater rather than reusing contextWrapper.
      return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // Throws when a wrapper already exists for another activity; for example, after a first
      // attach to activity A, a later attach to activity B fails because the wrapper still finds
      // A.
      dagger.hilt.internal.Preconditions.checkArgument(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      if (!this.attachInjected) {
         this.attachInjected = true;
         ((LocalMusicInjector)this.generatedComponent()).inject((LocalMusicFragment)this);
      }

   }
}
