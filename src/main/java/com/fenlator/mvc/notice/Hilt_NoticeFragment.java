/*
 * Hilt base for NoticeFragment that hands out a wrapped context, builds the fragment component
 * lazily and sets the injected flag on the first attach. Both onAttach overloads share the
 * injected flag and the context wrapper, so whichever runs first creates the wrapper and the other
 * reuses it. The layout inflater is cloned onto a wrapped context, and default view model creation
 * goes through Hilt's factory.
 */
package com.fenlator.mvc.notice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.BaseFragment2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_NoticeFragment extends BaseFragment2 implements GeneratedComponentManager<Object> {
   public ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;
   public boolean contextReady;
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock;
   public boolean injected;

   public Hilt_NoticeFragment() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   public final void ensureContextWrapper() {
      if (this.fragmentContextWrapper == null) {
         Context context = super.getContext();
         // The wrapper is built once from the host context; later calls keep the first wrapper
         // even after a re-attach, which onAttach(Activity) checks against.
         this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
         // contextReady stores the Hilt flag read from the host context, and getContext consults
         // it when the fragment has no context.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking on the volatile field ensures a single FragmentComponentManager
      // even when several threads ask at once.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Before attach, super.getContext() is null; unless contextReady is set, this returns null
      // instead of building a wrapper around a missing context.
      if (super.getContext() == null && !this.contextReady) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.fragmentContextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Creating the wrapper here means getContext returns the wrapper from attach onward.
      this.ensureContextWrapper();
      // The injected flag is shared with the other onAttach, so this step runs at most once per
      // instance.
      if (!this.injected) {
         this.injected = true;
         NoticeFragmentInjector injector = (NoticeFragmentInjector)this.generatedComponent();
         NoticeFragment fragment = (NoticeFragment)this;
         injector.getClass();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated by this fragment receive a context wrapper tied to the fragment rather than
      // the bare host context.
      return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.fragmentContextWrapper;
      boolean sameContext;
      // The check passes when no wrapper exists yet or when the wrapper's activity is the one now
      // attaching; a different activity makes checkState throw IllegalStateException with the
      // message below.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameContext = false;
      } else {
         sameContext = true;
      }

      dagger.hilt.internal.Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         NoticeFragmentInjector injector = (NoticeFragmentInjector)this.generatedComponent();
         NoticeFragment fragment = (NoticeFragment)this;
         injector.getClass();
      }

   }
}
