/*
 * Base activity that wires Hilt injection into WaquV2InnerMessageActivity. It builds the activity
 * component lazily, injects once the activity receives its context, and routes default view model
 * creation through Hilt's factory. The component manager is shared state guarded by double-checked
 * locking.
 */
package com.fenlator.mvc.mine.message.waqu;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.fenlator.base.v2.BaseActivityV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_WaquV2InnerMessageActivity<VM extends me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, DB extends ViewDataBinding>
        extends BaseActivityV2<VM, DB> implements GeneratedComponentManager<Object> {
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock;
   private boolean injected;

   public Hilt_WaquV2InnerMessageActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      // Registering in the constructor makes injection happen as soon as a context is attached,
      // without subclasses calling inject themselves.
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
         @Override
         public final void onContextAvailable(android.content.Context activity) {
            Hilt_WaquV2InnerMessageActivity.this.inject();
         }
      });
   }

   public GeneratedComponentManager<Object> componentManager() {
      return this.componentManagerInternal();
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerInternal().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the activity's default factory so that Hilt can create the view models it provides
      // and fall back to the default for the rest.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      // The flag turns repeated calls, such as a second context notification, into no-ops.
      if (!this.injected) {
         this.injected = true;
         ((InnerMessageInjector)this.generatedComponent()).inject((WaquV2InnerMessageActivity)this);
      }
   }

   public final ActivityComponentManager componentManagerInternal() {
      // Double-checked locking: the volatile field lets the unlocked read see a fully built
      // manager, and the second check inside the lock stops two threads from each creating one.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }
}
