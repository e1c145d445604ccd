/*
 * Hilt base for SeekingPopup that injects its fields from a view component as soon as the popup is
 * constructed. The component manager is created on the first generatedComponent call, and the
 * injected flag limits injection to a single run.
 */
package com.fenlator.mvc.mine.popup;

import android.content.Context;

import com.fenlator.common.popup.BaseCenterPopup;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SeekingPopup<VB extends androidx.viewbinding.ViewBinding, T> extends BaseCenterPopup<VB, T> implements GeneratedComponentManager<Object> {
   public ViewComponentManager componentManager;
   public boolean injected;

   public Hilt_SeekingPopup(Context context) {
      super(context);
      this.injected = false;
      // Injection runs at the end of construction, after the base popup has been set up with its
      // context.
      inject();
   }

   /**
    * Injects the popup's fields from the view component of the screen it is shown on, once.
    */
   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ((SeekingPopup_GeneratedInjector) this.generatedComponent()).injectSeekingPopup((SeekingPopup) this);
      }
   }

   @Override
   public final Object generatedComponent() {
      // The manager is built on first use and then reused, so injection and any later calls share
      // one component.
      if (this.componentManager == null) {
         this.componentManager = new ViewComponentManager(this, false);
      }

      return this.componentManager.generatedComponent();
   }
}
