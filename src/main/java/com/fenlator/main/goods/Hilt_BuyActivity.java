/*
 * Base activity that lazily builds one Hilt ActivityComponentManager and returns its component.
 * The constructor registers a ComponentInjectListener to run once a context becomes available.
 * ViewModel lookups use Hilt's activity factory, which wraps the default factory.
 */
package com.fenlator.main.goods;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.ComponentInjectListener;

public abstract class Hilt_BuyActivity extends top.lanrolia.common.ui.activity.BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
   public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   public Hilt_BuyActivity() {
      this.addOnContextAvailableListener(new ComponentInjectListener(this, 1));
   }

   @Override
   public final Object generatedComponent() {
      // The unlocked check skips locking once a manager exists, and the inner check stops two
      // threads that both saw null from each building one.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
